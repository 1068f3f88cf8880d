/*
 * Supplies a list of strings to a quick-adapter list with the given row layout; convert sets
 * nothing, so each row looks exactly as its layout inflates.
 */
package com.lc.jiwo.app.adapter.mine;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description： 我的页面列表
 */

public class MineListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Context context;
    public MineListAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
