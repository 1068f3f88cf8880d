/*
 * Feeds a tab pager with one fragment per channel title. The page count and titles come from the
 * channel list, and the fragment at the same index comes from the fragment list, so both lists
 * must match in length and order. Returning POSITION_NONE makes the pager discard and recreate
 * every page on notifyDataSetChanged, and restoreState does nothing, so saved page state is not
 * reapplied through this adapter.
 */
package com.lc.jiwo.app.adapter.mine;

import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lc.jiwo.app.base.BaseFragment;

import java.util.List;

/**
 * Description： 销售订单Viewpager加载Adapter
 */

public class SaleOrderMenuPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> mChannels;
    private final FragmentManager mFm;

    private int mChildCount;

    private boolean[] fragmentsUpdateFlag;

    public SaleOrderMenuPagerAdapter(FragmentManager fm, List<BaseFragment> fragments,List<String> channels) {
        super(fm);
        mFm = fm;
        this.fragments = fragments;
        this.mChannels = channels;
    }


    @Override
    public BaseFragment getItem(int position) {
            return fragments.get(position);


    }

    @Override
    public int getCount() {

        return mChannels.size();
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
    @Override
    public CharSequence getPageTitle(int position) {

        return mChannels==null?"":mChannels.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
