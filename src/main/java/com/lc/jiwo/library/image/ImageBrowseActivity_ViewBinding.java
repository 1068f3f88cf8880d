/*
 * Butter Knife binding for ImageBrowseActivity: it looks up the view pager, hint text, title text
 * and back button from a root view and routes back-button clicks through a debouncing listener to
 * target.clickView. unbind clears those fields and detaches the click listener; calling unbind a
 * second time throws.
 */
package com.lc.jiwo.library.image;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.lc.jiwo.library.image.view.ViewPagerFixed;

public class ImageBrowseActivity_ViewBinding implements Unbinder {
  private ImageBrowseActivity target;

  private View view7f0900df;

  public ImageBrowseActivity_ViewBinding(ImageBrowseActivity target) {
    // Uses the window's decor view as the search root, so every id can be found anywhere in the
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ImageBrowseActivity_ViewBinding(final ImageBrowseActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife fails with the quoted field description if the id is absent or the view has a
    // different type.
    target.vp = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'vp'", ViewPagerFixed.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    // Kept so that unbind can remove the click listener it sets.
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageBrowseActivity target = this.target;
    // The nulled target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.hint = null;
    target.tv_title = null;

    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
  }
}
