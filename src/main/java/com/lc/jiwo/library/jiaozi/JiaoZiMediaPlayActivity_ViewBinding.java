/*
 * Butter Knife binding that finds the JzvdStd player with id jz_video in the activity's view tree
 * and assigns it to the activity field. unbind nulls that field, and a second call throws
 * IllegalStateException.
 */
package com.lc.jiwo.library.jiaozi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.lc.jiwo.R;

public class JiaoZiMediaPlayActivity_ViewBinding implements Unbinder {
  private JiaoZiMediaPlayActivity target;

  public JiaoZiMediaPlayActivity_ViewBinding(JiaoZiMediaPlayActivity target) {
    // Searches from the window decor view, so the player can sit anywhere in the layout.
    this(target, target.getWindow().getDecorView());
  }

  public JiaoZiMediaPlayActivity_ViewBinding(JiaoZiMediaPlayActivity target, View source) {
    this.target = target;

    target.jz_video = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jz_video'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    JiaoZiMediaPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jz_video = null;
  }
}
