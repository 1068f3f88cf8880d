/*
 * Lists activated gift cards or coupons, with each row showing the coupon's price and its
 * activation date as text.
 */
package com.lc.jiwo.app.adapter.mine;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.CouponListBean;

import java.util.List;

public class ActiveGiftCardHistoryListAdapter extends BaseQuickAdapter<CouponListBean.Coupon, BaseViewHolder> {

    private Context context;

    public ActiveGiftCardHistoryListAdapter(Context context, int layoutResId, List<CouponListBean.Coupon> data) {
        // The base constructor keeps the layout id and the list that convert reads each row from.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.Coupon item) {
        // Concatenating with "" turns the float price into text; a null date shows as "null".
        helper.setText(R.id.tv_cash_discount_money, "" + item.getPrice());
        helper.setText(R.id.tv_active_date, "" + item.getActivedDate());
    }
}
