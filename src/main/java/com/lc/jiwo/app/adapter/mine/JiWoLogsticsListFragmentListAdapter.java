/*
 * Renders caught-chicken records as rows with one function button whose label depends on the
 * orderStatus given at construction, not on each record. Status 0 shows 去支付 (pay), status 2 shows
 * 确认收货 (confirm receipt), and any other value keeps the button hidden. No record fields are
 * written to the row.
 */
package com.lc.jiwo.app.adapter.mine;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.UserCatchJiListBean;

import java.util.List;

public class JiWoLogsticsListFragmentListAdapter extends BaseQuickAdapter<UserCatchJiListBean.CatchJi, BaseViewHolder> {

    private Context context;
    /**
     * Stays zero when the three-argument constructor is used, which puts the 去支付 button on every
     * row.
     */
    private int orderStatus;

    public JiWoLogsticsListFragmentListAdapter(Context context, int layoutResId, List<UserCatchJiListBean.CatchJi> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public JiWoLogsticsListFragmentListAdapter(Context context, int layoutResId, List<UserCatchJiListBean.CatchJi> data, int orderStatus) {
        super(layoutResId, data);
        this.context = context;
        this.orderStatus = orderStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCatchJiListBean.CatchJi item) {

        TextView tvItemFunctionBtn = helper.getView(R.id.tv_item_function_btn);
        Resources resources = context.getResources();
        tvItemFunctionBtn.setVisibility(View.INVISIBLE);


        // Every row in one adapter takes the same case, because the switch reads this field and
        // not the item.
        switch (orderStatus) {
            case 0:
                resources.getDrawable(R.mipmap.quxiao);
                tvItemFunctionBtn.setVisibility(View.VISIBLE);
                tvItemFunctionBtn.setText("去支付");

                break;

            case 2:
                tvItemFunctionBtn.setVisibility(View.VISIBLE);

                tvItemFunctionBtn.setText("确认收货");
                break;

        }


        // Taps on the pay-status view and on the function button both reach the adapter's child
        // click listener with the row position.
        helper.addOnClickListener(R.id.tv_item_pay_status);
        helper.addOnClickListener(R.id.tv_item_function_btn);


    }
}
