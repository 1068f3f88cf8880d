/*
 * Binds saved addresses to rows with a name, a full address and a default checkbox, and forwards
 * taps on the checkbox, edit and delete controls through child click listeners. While binding, it
 * remembers the last bound row flagged as default, and getDefaultAddress returns that row.
 */
package com.lc.jiwo.app.adapter.mine;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.AddressBean;

import java.util.List;

public class AddressManageListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    private Context context;
    /**
     * Filled in by convert as rows are bound, so it reflects only rows already drawn, or whatever
     * setDefaultAddress last stored; it is null until either happens.
     */
    private AddressBean defaultAddress;
    private int orderStatus;

    public AddressManageListAdapter(Context context, int layoutResId, List<AddressBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public AddressManageListAdapter(Context context, int layoutResId, List<AddressBean> data, int orderStatus) {
        super(layoutResId, data);
        this.context = context;
        this.orderStatus = orderStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {

        helper.setText(R.id.tv_item_name, item.getRealName());
        helper.setText(R.id.tv_item_address, item.getFullAddress());

        helper.addOnClickListener(R.id.cb_item_default);
        helper.addOnClickListener(R.id.tv_item_edit);
        helper.addOnClickListener(R.id.tv_item_del);

        // Both branches set the checkbox, so a recycled row view never keeps the previous row's
        // checked state.
        if (item.getIsDefault() == 1) {
            defaultAddress = item;
            ((CheckBox) helper.getView(R.id.cb_item_default)).setChecked(true);
        } else {
            ((CheckBox) helper.getView(R.id.cb_item_default)).setChecked(false);
        }

    }

    public AddressBean getDefaultAddress() {
        return defaultAddress;
    }

    /**
     * Overwrites the remembered default; the next bind of any row whose isDefault is 1 replaces it
     * again.
     */
    public void setDefaultAddress(AddressBean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
