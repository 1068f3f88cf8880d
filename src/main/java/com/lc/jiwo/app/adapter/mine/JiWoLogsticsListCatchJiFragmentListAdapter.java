/*
 * Lists a user's caught-chicken shipments, with each row showing the order number, nest name,
 * count, address, catch time and a logistics image, plus a function button whose text follows the
 * record's status. Status 1 labels the button 待发货 and status 2 labels it 查看物流 (view logistics);
 * any other value keeps it hidden. Taps on the button go to the adapter's child click listener.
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
import com.lc.jiwo.app.entity.bean.UserCatchJiListBean;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.TextUtil;

import java.util.List;

public class JiWoLogsticsListCatchJiFragmentListAdapter extends BaseQuickAdapter<UserCatchJiListBean.CatchJi, BaseViewHolder> {

    private Context context;
    private int orderStatus;   // 1. 待发货   2.已发货
    private String[] orderStatusList = { "待配送", "已配送"};

    public JiWoLogsticsListCatchJiFragmentListAdapter(Context context, int layoutResId, List<UserCatchJiListBean.CatchJi> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public JiWoLogsticsListCatchJiFragmentListAdapter(Context context, int layoutResId, List<UserCatchJiListBean.CatchJi> data, int orderStatus) {
        super(layoutResId, data);
        this.context = context;
        this.orderStatus = orderStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCatchJiListBean.CatchJi item) {

        TextView tvItemFunctionBtn = helper.getView(R.id.tv_item_function_btn);

        Resources resources = context.getResources();
        // The button starts hidden so that a recycled row whose new status is neither 1 nor 2 does
        // not show the previous row's button.
        tvItemFunctionBtn.setVisibility(View.INVISIBLE);


        // Reassigned from the item on every bind, so a value passed to the four-argument
        // constructor is overwritten on the first bind.
        orderStatus = item.getStatus(); // 1. 待发货   2.已发货
        switch (orderStatus) {

            case 1:
                resources.getDrawable(R.mipmap.quxiao);
                tvItemFunctionBtn.setVisibility(View.VISIBLE);
                tvItemFunctionBtn.setText("待发货");

                break;

            case 2:
                tvItemFunctionBtn.setVisibility(View.VISIBLE);

                tvItemFunctionBtn.setText("查看物流");
                break;

        }

        // TextUtil.isEmpty decides between loading the first image URL and setting the local ls_j
        // image, so a recycled row never keeps the previous row's picture.
        if (!TextUtil.isEmpty(item.getImageOne())) {
            helper.getView(R.id.iv_logistics_img).setVisibility(View.VISIBLE);
            // Loads the URL into the view through ImageUtil, passing default_rectangle_img as the
            // resource it is given alongside.
            ImageUtil.displayXutil3(((ImageView) helper.getView(R.id.iv_logistics_img)), item.getImageOne(), R.drawable.default_rectangle_img);
        } else {
            ((ImageView) helper.getView(R.id.iv_logistics_img)).setImageResource(R.mipmap.ls_j);
        }

        // Concatenating with "" shows a null order number as the text "null".
        helper.setText(R.id.tv_order_no, "" + item.getSystemNo());
        helper.setText(R.id.tv_item_jiwo_name, ""+item.getUserNestName());
        // The count gets the 只 unit, so 3 shows as 3只.
        helper.setText(R.id.tv_item_catch_count, item.getNum()+"只");
        helper.setText(R.id.tv_item_address, item.getAddress());

        // The phone field is hidden for every record.
        helper.getView(R.id.tv_item_user_phone).setVisibility(View.GONE);

        helper.setText(R.id.tv_item_catch_time, item.getCreateDate());

        // Only the function button forwards child clicks; the image and the texts do not.
        helper.addOnClickListener(R.id.tv_item_function_btn);

    }


}
