/*
 * A RecyclerView adapter over a list of strings, built on BaseQuickAdapter. Its convert step binds
 * nothing, so each row shows its layout exactly as inflated.
 */
package com.lc.jiwo.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StringListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public StringListAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
