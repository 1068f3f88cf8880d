/*
 * Horizontal tab row bound to a ViewPager through setViewPager, which makes one equally wide
 * TextView per adapter page and registers a page listener. A tab click moves the pager. A page
 * change, and the bind itself, run updateSelection, which recolours the tabs and invalidates so
 * that onDraw paints the underline beneath the child at the pager's current index.
 */
package com.lc.jiwo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jiwo.R;

/**
 * Row of page titles over a ViewPager. The titles come from the adapter's getPageTitle; tapping
 * one switches to its page, and the current one is drawn in the highlight colour with a line
 * under it.
 */
public class TabStrip extends LinearLayout {

    private ViewPager viewPager;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int selectedColor;
    private final int normalColor;

    public TabStrip(Context context) {
        this(context, null);
    }

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, so without this call the indicator line would
        // never appear.
        setWillNotDraw(false);
        selectedColor = ContextCompat.getColor(context, R.color.tab_strip_selected);
        normalColor = ContextCompat.getColor(context, R.color.tab_strip_normal);
        indicatorPaint.setColor(selectedColor);
        // 2dp converted to pixels, e.g. 6px at density 3.0.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Rebinding first discards the earlier tabs, so the row matches the new adapter's count; a
        // null adapter leaves the row empty.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 splits the row equally, e.g. each of three tabs takes a
            // third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection();
            }
        });
        updateSelection();
    }

    private void updateSelection() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // The selected state is set along with the colour, for any drawable that depends on
            // it.
            tab.setSelected(i == current);
            tab.setTextColor(i == current ? selectedColor : normalColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) return;
        // getChildAt returns null when the current index has no tab, e.g. when there are no pages,
        // and then nothing is drawn.
        View tab = getChildAt(viewPager.getCurrentItem());
        if (tab != null) {
            // The line runs from the tab's left edge to its right edge along the strip's bottom
            // indicatorHeight pixels.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
