/*
 * Binds message items to list rows: the base quick adapter calls convert once for each row it
 * shows, and convert copies the item's title, content and creation date into three text views of
 * the row layout passed to the constructor. Both constructors only store the context and hand the
 * layout and data to the base adapter.
 */
package com.lc.jiwo.app.adapter.mine;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.MineMsgListBean;

import java.util.List;

/**
 * Description： 消息列表Adapter
 */

public class MessageListAdapter extends BaseQuickAdapter<MineMsgListBean.MessageItem,BaseViewHolder> {
    private Context context;
    private int orderStatus;
    public MessageListAdapter(Context context, int layoutResId, List<MineMsgListBean.MessageItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public MessageListAdapter(Context context,int layoutResId, List<MineMsgListBean.MessageItem> data, int orderStatus) {
        super(layoutResId, data);
        this.context = context;
        this.orderStatus = orderStatus;
    }
    @Override
    protected void convert(BaseViewHolder helper, MineMsgListBean.MessageItem item) {

        helper.setText(R.id.tv_item_title,item.getTitle());
        helper.setText(R.id.tv_item_content,item.getContent());
        helper.setText(R.id.tv_item_time,item.getCreateDate());

    }
}
