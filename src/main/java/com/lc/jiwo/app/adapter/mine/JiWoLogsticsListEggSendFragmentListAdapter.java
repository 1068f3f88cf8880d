/*
 * Lists egg deliveries, with each row showing the order number, nest name, delivery date and
 * cycle, egg count, address and a logistics image, and forwards taps on the function button to the
 * adapter's child click listener. Unlike the catch list, it never changes the button's text or
 * visibility, so the button shows whatever the layout defines.
 */
package com.lc.jiwo.app.adapter.mine;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.UserEggSendListBean;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.TextUtil;

import java.util.List;

public class JiWoLogsticsListEggSendFragmentListAdapter extends BaseQuickAdapter<UserEggSendListBean.EggSend, BaseViewHolder> {

    private Context context;
    private int orderStatus;

    public JiWoLogsticsListEggSendFragmentListAdapter(Context context, int layoutResId, List<UserEggSendListBean.EggSend> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public JiWoLogsticsListEggSendFragmentListAdapter(Context context, int layoutResId, List<UserEggSendListBean.EggSend> data, int orderStatus) {
        super(layoutResId, data);
        this.context = context;
        this.orderStatus = orderStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEggSendListBean.EggSend item) {


        TextView tvItemFunctionBtn = helper.getView(R.id.tv_item_function_btn);
        Resources resources = context.getResources();

        helper.setText(R.id.tv_order_no, "" + item.getSystemNo());
        helper.setText(R.id.tv_item_jiwo_name, "" + item.getUserNestName());
        // Concatenating with an empty string turns the date into text even when the getter does
        // not return a String; a null date shows as null.
        helper.setText(R.id.tv_item_send_time, "" + item.getExpressDate());
        // Concatenating with "" shows a null cycle as the text "null".
        helper.setText(R.id.tv_item_send_duration, "" + item.getEggExpressCycle());
        // Eggs get the 枚 unit, so 12 shows as 12枚.
        helper.setText(R.id.tv_item_send_count, item.getNum()+"枚");
        helper.setText(R.id.tv_item_address, item.getAddress());
        helper.getView(R.id.tv_item_user_phone).setVisibility(View.GONE);

        // With an image URL, the view is made visible and loaded through ImageUtil; without one,
        // the local ls_j image replaces whatever a recycled row last held.
        if (!TextUtil.isEmpty(item.getImageOne())) {
            helper.getView(R.id.iv_logistics_img).setVisibility(View.VISIBLE);
            ImageUtil.displayXutil3(((ImageView) helper.getView(R.id.iv_logistics_img)), item.getImageOne(), R.drawable.default_rectangle_img);
        } else {
            ((ImageView) helper.getView(R.id.iv_logistics_img)).setImageResource(R.mipmap.ls_j);
        }

        // This tap reaches the child click listener together with the row position.
        helper.addOnClickListener(R.id.tv_item_function_btn);

    }
}
