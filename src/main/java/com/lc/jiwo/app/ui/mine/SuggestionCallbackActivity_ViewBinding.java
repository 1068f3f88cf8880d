/*
 * Fills SuggestionCallbackActivity's et_content and tv_commit fields from its view tree and nulls
 * them in unbind; no listener is attached here, so unbind has nothing else to undo.
 */
package com.lc.jiwo.app.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class SuggestionCallbackActivity_ViewBinding implements Unbinder {
  private SuggestionCallbackActivity target;

  public SuggestionCallbackActivity_ViewBinding(SuggestionCallbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionCallbackActivity_ViewBinding(SuggestionCallbackActivity target, View source) {
    this.target = target;

    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestionCallbackActivity target = this.target;
    // Clearing this.target first makes unbind single-use: a second call finds null and throws
    // instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.tv_commit = null;
  }
}
