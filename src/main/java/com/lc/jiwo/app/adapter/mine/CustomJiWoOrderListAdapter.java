/*
 * Renders custom nest orders, one per row, choosing status texts, colors and the function button
 * from each order's nest status, and filling in the order number, nest name, counts, address and
 * total. Every bind first resets the views that the status cases change, then the switch applies
 * the case for status 0 to 3. Taps on the pay-status text and the function button are forwarded as
 * child clicks.
 */
package com.lc.jiwo.app.adapter.mine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.JiWoCustomOrderListBean;

import java.util.List;

public class CustomJiWoOrderListAdapter extends BaseQuickAdapter<JiWoCustomOrderListBean.OrderItem, BaseViewHolder> {

    private Context context;
    /**
     * Each convert call overwrites this with the bound order's nest status, so a value passed to
     * the four-argument constructor does not survive the first bind.
     */
    private int orderStatus;   //    0待支付 1鸡窝正在搭建中 2已搭建完成 3已结束

    public CustomJiWoOrderListAdapter(Context context, int layoutResId, List<JiWoCustomOrderListBean.OrderItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public CustomJiWoOrderListAdapter(Context context, int layoutResId, List<JiWoCustomOrderListBean.OrderItem> data, int orderStatus) {
        super(layoutResId, data);
        this.context = context;
        this.orderStatus = orderStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, JiWoCustomOrderListBean.OrderItem item) {

        LinearLayout llItemContainer = helper.getView(R.id.ll_item_container);
        TextView tvItemFunctionBtn = helper.getView(R.id.tv_item_function_btn);
        TextView tvItemPayStatusBtn = helper.getView(R.id.tv_item_pay_status);
        TextView tvOrderStatusBtn = helper.getView(R.id.tv_order_status);

        // Both constructors store the context that these resource lookups need.
        Resources resources = context.getResources();
        // These four resets undo case-specific changes on recycled rows: without them, a row
        // reused from a status 0 order would keep the cancel icon, and one reused from status 3
        // would keep the ended background.
        tvItemPayStatusBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvItemFunctionBtn.setVisibility(View.INVISIBLE);
        tvItemPayStatusBtn.setTextColor(resources.getColor(R.color.main_content_text_color));
        tvItemFunctionBtn.setBackgroundResource(R.drawable.rectangle_radius_border_jiwo_logistics);

        orderStatus = item.getNestStatus(); //    0待支付 1鸡窝正在搭建中 2已搭建完成 3已结束

        // A status outside 0 to 3 matches no case and leaves the reset state: no icon, a hidden
        // function button, the default text color, and whatever texts the recycled row last
        // showed.
        switch (orderStatus) {
            case 0:
                Drawable leftDrawable = resources.getDrawable(R.mipmap.quxiao);
                // 一定要给图片设置一下才能展示
                tvItemPayStatusBtn.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                // The padding of 8 is in pixels, which is the unit setCompoundDrawablePadding
                // takes.
                tvItemPayStatusBtn.setCompoundDrawablePadding(8);
                tvItemPayStatusBtn.setVisibility(View.VISIBLE);
                tvItemPayStatusBtn.setText("取消");

                tvOrderStatusBtn.setText("待支付");
                tvItemFunctionBtn.setVisibility(View.VISIBLE);
                tvItemFunctionBtn.setText("去支付");

                break;
            case 1:
                // The function button stays hidden while the nest is being built, so the 搭建中 text
                // set below is not shown.
                tvItemFunctionBtn.setVisibility(View.INVISIBLE);
                tvItemPayStatusBtn.setText("鸡窝正在搭建中");
                tvItemPayStatusBtn.setTextColor(resources.getColor(R.color.td7000f));

                tvOrderStatusBtn.setText("已支付");

                tvItemFunctionBtn.setText("搭建中");

                break;
            case 2:
                // A completed nest shows the function button labelled 查看直播 (watch live).
                tvItemFunctionBtn.setVisibility(View.VISIBLE);
                tvItemPayStatusBtn.setText("已搭建完成");
                tvItemPayStatusBtn.setTextColor(resources.getColor(R.color.td7000f));

                tvOrderStatusBtn.setText("已支付");
                tvItemFunctionBtn.setText("查看直播");
                break;
            case 3:
                tvItemFunctionBtn.setVisibility(View.VISIBLE);
                tvItemPayStatusBtn.setText("已结束");
                tvItemPayStatusBtn.setTextColor(resources.getColor(R.color.td7000f));

                tvOrderStatusBtn.setText("已支付");
                tvItemFunctionBtn.setText("已结束");
                // An ended order switches to the _un border drawable; the reset at the top of
                // convert restores the normal border when the row is rebound for another status.
                tvItemFunctionBtn.setBackgroundResource(R.drawable.rectangle_radius_border_jiwo_logistics_un);
                break;
        }


        helper.setText(R.id.tv_order_no, "" + item.getSystemNo());
        helper.setText(R.id.tv_item_nest_name, item.getUserNestName());
        helper.setText(R.id.tv_item_toufang_count, item.getNum() + "只");
        helper.setText(R.id.tv_item_egg_count, item.getEggNum() + "枚");
        helper.setText(R.id.tv_item_address, item.getAddress());
        // The total is prefixed with the yuan sign, so a total fee of 30 shows as ¥30.
        helper.setText(R.id.tv_total_price, "¥" + item.getTotalFee());
        // The phone field is hidden for every order in this list.
        helper.getView(R.id.tv_item_user_phone).setVisibility(View.GONE);

        // One child click listener receives cancel taps on status 0 rows and function button taps
        // for every status.
        helper.addOnClickListener(R.id.tv_item_pay_status);
        helper.addOnClickListener(R.id.tv_item_function_btn);

    }
}
