/*
 * Shows first-launch guide pages in a ViewPager with a row of dot indicators. initUI inflates the
 * layouts listed in viewids, in order, into viewlists, gives them to ViewPagerAdapter and draws
 * the dots with the first one selected. Each page change rebuilds the dots and marks the current
 * one. A tap on the last page opens HomeActivity, stores KEY_FIRST_IN_APP as true and finishes
 * this activity.
 */
package com.lc.jiwo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.utils.PreferenceUtil;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;

public class GuidePageActivity extends BaseActivity {

    private LinearLayout vPointLayout;
    LayoutInflater layoutInflater;
    /**
     * Page layouts in display order; their count also sets the number of dots.
     */
    Integer[] viewids = {R.layout.guide_page_one,R.layout.guide_page_two,R.layout.guide_page_three};
    ArrayList<View> viewlists = new ArrayList<>();


    ViewPager viewPager;
    public GuidePageActivity() {
        super(R.layout.activity_guide_page);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {

        vPointLayout = this.findViewById(R.id.slide_point_layout);
        // Cleared before inflating, so a repeated initUI does not double the pages.
        viewlists.clear();
        viewPager = findViewById(R.id.viewpager);
        layoutInflater = LayoutInflater.from(this);

        for (int i = 0; i < viewids.length; i++) {
            // Inflated with no parent; the adapter adds each view to the pager when its page is
            // shown.
            View view = layoutInflater.inflate(viewids[i], null);
            viewlists.add(view);
        }
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(viewlists);
        viewPager.setAdapter(vpAdapter);
        viewPager.addOnPageChangeListener(new OnPageChangeListenerIml());

        generatePoint(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 其他
    ///////////////////////////////////////////////////////////////////////////
    class ViewPagerAdapter extends PagerAdapter {

        ArrayList<View> viewlists;

        public ViewPagerAdapter(ArrayList<View> viewlists) {
            this.viewlists = viewlists;
        }

        @Override
        public int getCount() {
            // Returns 0 when no list was given.
            if (viewlists != null) {
                return viewlists.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager but keeps it in viewlists, so it can be added back
            // when that page is reached again.
            container.removeView(viewlists.get(position));
        }

        /**
         * Returns the page view itself, and isViewFromObject matches it by identity.
         */
        public Object instantiateItem(View container, final int position) {
            View view = viewlists.get(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the last page reacts to a tap; the preference is written before
                    // finish().
                    if(position == viewlists.size() -1) {
                        startActivity(new Intent(GuidePageActivity.this, HomeActivity.class));
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        PreferenceUtil.putBoolean(GuidePageActivity.this, PreferenceConstant.KEY_FIRST_IN_APP, true);
                        finish();
                    }
                }
            });
            ((ViewPager) container).addView(view);
            return viewlists.get(position);
        }
    }

    class OnPageChangeListenerIml implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPostion(position);
        }
    }

    /**
     * 当viewPage的页面发生变化的时候改变point
     */
    private void currentPostion(int postion) {
        // generatePoint already selects the dot at postion; the loop then sets the selected state
        // on every dot by position, with the same result.
        generatePoint(postion);

        for (int j = 0; j < viewids.length; j++) {
            if (postion == j) {
                vPointLayout.getChildAt(j).setSelected(true);
            } else {
                vPointLayout.getChildAt(j).setSelected(false);
            }
        }
    }

    /**
     * 生成point
     *
     * @param currentPostition 当前选中的位置
     */
    private void generatePoint(int currentPostition) {
        // Each call removes all dots and adds one per page before selecting the given index, which
        // must be below viewids.length or getChildAt returns null.
        vPointLayout.removeAllViews();
        for (int i = 0; i < viewids.length; i++) {
            generateView();
        }
        vPointLayout.getChildAt(currentPostition).setSelected(true);
    }

    /**
     * 产生point点
     */
    private void generateView() {
        ImageView child = new ImageView(this);
        // A 5dp gap is converted to pixels and split across both sides. If it yields 10 px, each
        // side gets 5; an odd value loses one pixel to integer division.
        int margin = DensityUtil.dip2px(5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin / 2;
        params.rightMargin = margin / 2;
        child.setLayoutParams(params);
        child.setImageResource(R.drawable.point_selector);
        vPointLayout.addView(child);
    }

}
