/*
 * Renders egg delivery records as rows showing the delivery cycle labelled 期数, the egg count in 枚,
 * and a status label picked from a two-entry array by the record's egg status.
 */
package com.lc.jiwo.app.adapter.jiwo;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.JiWoEggSendListBean;

import java.util.List;

public class JiWoEggSendListAdapter extends BaseQuickAdapter<JiWoEggSendListBean.EggSendRecord, BaseViewHolder> {

    private Context context;
    /**
     * Index 0 is 待配送 (awaiting delivery) and index 1 is 已配送 (delivered); any other egg status
     * throws ArrayIndexOutOfBoundsException during binding.
     */
    private String eggStatus[] = new String[]{"待配送", "已配送"};

    public JiWoEggSendListAdapter(Context context, int layoutResId, List<JiWoEggSendListBean.EggSendRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JiWoEggSendListBean.EggSendRecord item) {

        helper.setText(R.id.tv_item_time, "期数:" + item.getEggExpressCycle());
        helper.setText(R.id.tv_item_count, "数量:" + item.getEggNum() + "枚");
        helper.setText(R.id.tv_item_status, "" + eggStatus[item.getEggStatus()]);

    }


}
