/*
 * Lists the users a nest is shared with, one phone number per row, and wires a cancel control in
 * each row whose taps go to the adapter's child click listener.
 */
package com.lc.jiwo.app.adapter.jiwo;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.JiWoShareUserListBean;

import java.util.List;

public class ShareNestListAdapter extends BaseQuickAdapter<JiWoShareUserListBean.User, BaseViewHolder> {

    private Context context;
    private int itemHeight;

    public ShareNestListAdapter(Context context, int layoutResId, List<JiWoShareUserListBean.User> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * The height comes before the layout id here, the reverse of how the other constructor orders
     * its int argument.
     */
    public ShareNestListAdapter(Context context, int itemHeight, int layoutResId, List<JiWoShareUserListBean.User> data) {
        super(layoutResId, data);
        this.itemHeight = itemHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, JiWoShareUserListBean.User item) {


        helper.setText(R.id.tv_item_name, item.getPhoneNo());
        // Taps on this view reach the OnItemChildClickListener set on the adapter, together with
        // the row position.
        helper.addOnClickListener(R.id.tv_item_cancel);


    }


}
