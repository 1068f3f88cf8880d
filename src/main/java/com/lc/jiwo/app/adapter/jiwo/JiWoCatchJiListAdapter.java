/*
 * Binds each catch record to one list row, showing its creation date, its count with the 只 unit,
 * and a status label taken from a fixed array.
 */
package com.lc.jiwo.app.adapter.jiwo;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.JiWoCatchJiListBean;

import java.util.List;

public class JiWoCatchJiListAdapter extends BaseQuickAdapter<JiWoCatchJiListBean.CatchJiRecord, BaseViewHolder> {

    private Context context;
    /**
     * The record's status indexes this array directly: 0 and 1 both read 待发货 (awaiting shipment),
     * and 2 reads 已发货 (shipped).
     */
    private String statusList[] = new String[]{"待发货", "待发货", "已发货"};

    public JiWoCatchJiListAdapter(Context context, int layoutResId, List<JiWoCatchJiListBean.CatchJiRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JiWoCatchJiListBean.CatchJiRecord item) {

        helper.setText(R.id.tv_item_time, item.getCreateDate());
        helper.setText(R.id.tv_item_count, "数量:" + item.getNum() + "只");
        // A status outside 0 to 2 throws ArrayIndexOutOfBoundsException while the row is bound.
        helper.setText(R.id.tv_item_status, statusList[item.getStatus()]);

    }
}
