package com.lc.jiwo.app.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can draw a red dot at its top right corner, used on the title bar's message icon
 * to tell that unread messages exist.
 */
public class BGABadgeImageView extends ImageView {
    private boolean isShowBadge;
    private Paint badgePaint;

    public BGABadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(Color.RED);
    }

    public void showCirclePointBadge() {
        isShowBadge = true;
        invalidate();
    }

    public void hiddenBadge() {
        isShowBadge = false;
        invalidate();
    }

    public boolean isShowBadge() {
        return isShowBadge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowBadge) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - radius, radius, radius, badgePaint);
        }
    }
}
