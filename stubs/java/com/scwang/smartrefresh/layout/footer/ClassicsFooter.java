// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (library not served): the text line the
// layout shows at its bottom while it loads more; with SpinnerStyle.Scale it grows in.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends TextView {

    private SpinnerStyle spinnerStyle;

    public ClassicsFooter(Context context) {
        super(context);
        setText("正在加载...");
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE && getVisibility() != View.VISIBLE && spinnerStyle == SpinnerStyle.Scale) {
            setScaleY(0f);
            animate().scaleY(1f).setDuration(200).start();
        }
        super.setVisibility(visibility);
    }
}
