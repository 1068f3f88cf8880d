// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner; library not served): a banner hosting
// a ViewPager with one page per data item, made by the given holder creator, a row of dots marking
// the current page, a tap listener, and turning to the next page every few seconds once started
// (from the last page back to the first when it may loop).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    /**
     * This stub's enum has only ALIGN_PARENT_RIGHT, while the library's enum also offers left and
     * centre alignment.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<T> datas = new ArrayList<>();
    private CBViewHolderCreator<? extends Holder<T>> holderCreator;
    private OnItemClickListener onItemClickListener;
    private boolean canLoop;
    private long turningTime;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            int next = viewPager.getCurrentItem() + 1;
            if (count > 1 && (next < count || canLoop)) {
                viewPager.setCurrentItem(next % count, true);
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int margin = dp(8);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.setMargins(margin, margin, margin, margin);
        addView(indicator, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator<? extends Holder<T>> creator, List<T> pages) {
        holderCreator = creator;
        datas.clear();
        datas.addAll(pages);
        indicator.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(7), dp(7));
            dotParams.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, dotParams);
        }
        viewPager.setAdapter(new BannerAdapter());
        markDot(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // The align argument is ignored in this stub, and the dots always go to the bottom right,
        // unlike the library, which places them according to the given value.
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        indicator.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        turningTime = autoTurningTime;
        removeCallbacks(turnTask);
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turningTime > 0) {
            startTurning(turningTime);
        }
    }

    private void markDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.argb(128, 128, 128, 128));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
