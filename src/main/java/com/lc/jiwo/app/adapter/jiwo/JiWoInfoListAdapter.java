/*
 * Binds each JiWoInfoItemBean to one row of a BaseQuickAdapter list. The row's label view gets the
 * title and its value view gets the content, and the caller's layout id sets how each row looks.
 */
package com.lc.jiwo.app.adapter.jiwo;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.JiWoInfoItemBean;

import java.util.List;

/**
 * Label and value rows of a nest's info tab.
 */
public class JiWoInfoListAdapter extends BaseQuickAdapter<JiWoInfoItemBean, BaseViewHolder> {

    /**
     * The context is neither kept nor used. Only layoutResId and data reach the base adapter.
     */
    public JiWoInfoListAdapter(Context context, int layoutResId, List<JiWoInfoItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JiWoInfoItemBean item) {
        helper.setText(R.id.tv_item_label, item.getTitle());
        helper.setText(R.id.tv_item_value, item.getContent());
    }
}
