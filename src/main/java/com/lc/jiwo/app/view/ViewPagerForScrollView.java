package com.lc.jiwo.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that sits inside a ScrollView: it takes the height of the current page's content
 * instead of filling the scroll view, and measures again when another page is selected.
 */
public class ViewPagerForScrollView extends ViewPager {

    public ViewPagerForScrollView(Context context) {
        this(context, null);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pageWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY);
        // Pages are laid out side by side, so the current one starts at this offset.
        int currentLeft = getPaddingLeft() + getCurrentItem() * (pageWidth + getPageMargin());
        int currentHeight = -1;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight();
            maxHeight = Math.max(maxHeight, height);
            if (currentHeight < 0 && child.getWidth() > 0 && Math.abs(child.getLeft() - currentLeft) <= 1) {
                currentHeight = height;
            }
        }
        // Before the first layout no page has its place yet: the tallest one is used.
        int height = (currentHeight < 0 ? maxHeight : currentHeight) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
