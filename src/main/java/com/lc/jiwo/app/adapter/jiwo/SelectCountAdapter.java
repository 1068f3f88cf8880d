/*
 * Shows a list of strings for picking a count, one string per row in tv_item_name, exactly as
 * supplied; the optional unit passed to the second constructor is stored but does not change what
 * a row shows.
 */
package com.lc.jiwo.app.adapter.jiwo;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;

import java.util.List;

public class SelectCountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    /**
     * Stays null when the three-argument constructor is used.
     */
    private String unit;

    public SelectCountAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);

        this.context = context;
    }

    public SelectCountAdapter(Context context, int layoutResId, List<String> data, String unit) {
        super(layoutResId, data);

        this.context = context;
        this.unit = unit;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_name, item);
    }
}
