/*
 * Backs the shopping-cart list, where each product carries its own selected flag. convert copies
 * that flag onto the row's checkbox and exposes the checkbox and the quantity buttons as
 * child-click targets. The list owner reacts to those clicks. The other methods read or change the
 * adapter's data list in place: they build comma-separated id strings, copy items into order
 * beans, remove or select items, and total the selected items. The selected-only variants read the
 * flags, so the flags must be current before they are called.
 */
package com.lc.jiwo.app.adapter.sale;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.ConfirmOrderProductBean;
import com.lc.jiwo.app.entity.bean.ShopCartListBean;
import com.lc.jiwo.app.utils.DoubleFormatUtil;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.TextUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopCartAdapter extends BaseQuickAdapter<ShopCartListBean.CartProduct,BaseViewHolder> {
    private Context context;
    public ShopCartAdapter(Context context, int layoutResId, List<ShopCartListBean.CartProduct> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopCartListBean.CartProduct item) {
        if(!TextUtil.isEmpty(item.getImageOne())){
            ImageUtil.displayXutil3(helper.getView(R.id.iv_item_img),item.getImageOne(), R.mipmap.img_default_img);
        }
        helper.setText(R.id.tv_item_title,item.getDes());
        helper.setText(R.id.tv_item_price,""+item.getUnitPrice());
        helper.setText(R.id.tv_item_count,""+item.getNum());

        CheckBox cb_item_select = helper.getView(R.id.cb_item_select);
        // Set on every bind, so a recycled checkbox never keeps the state of the product it showed
        // before.
        cb_item_select.setChecked(item.isSelected());
        helper.addOnClickListener(R.id.cb_item_select);
        helper.addOnClickListener(R.id.iv_item_reduce);
        helper.addOnClickListener(R.id.iv_item_add);
    }

    public String getSelectedProdcutIds(){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getData().size(); i++) {
            if(getData().get(i).isSelected()){
                sb.append(getData().get(i).getProductId()+",");
            }
        }
        // Drops the trailing comma that the loop leaves, so "3,7," becomes "3,7". When nothing is
        // selected the builder is empty and "" is returned.
        if(!TextUtil.isEmpty(sb.toString())){
            sb.delete(sb.toString().length()-1,sb.toString().length());
        }
        return sb.toString();
    }

    public String getAllProdcutIds(){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getData().size(); i++) {
                sb.append(getData().get(i).getProductId()+",");
        }
        if(!TextUtil.isEmpty(sb.toString())){
            sb.delete(sb.toString().length()-1,sb.toString().length());
        }
        return sb.toString();
    }


    /**
     * Copies each selected cart product, in list order, into a new confirm-order bean with its
     * image, quantity, description, id and unit price. This is the bean type the confirm-order
     * adapter displays.
     */
    public List<ConfirmOrderProductBean> getSelectedConfrimOrderProdcutIds(){
        List<ConfirmOrderProductBean> orderProductList = new ArrayList<ConfirmOrderProductBean>();
        for (int i = 0; i < getData().size(); i++) {
            if(getData().get(i).isSelected()){
                ShopCartListBean.CartProduct cartProduct = getData().get(i);
                ConfirmOrderProductBean productBean = new ConfirmOrderProductBean();
                productBean.setImageOne(cartProduct.getImageOne());
                productBean.setNum(cartProduct.getNum());
                productBean.setDes(cartProduct.getDes());
                productBean.setProductId(cartProduct.getProductId());
                productBean.setUnitPrice(cartProduct.getUnitPrice());
                orderProductList.add(productBean);
            }
        }

        return orderProductList;
    }

    /**
     * Makes the same copy for every item, whatever its selection.
     */
    public List<ConfirmOrderProductBean> getAllConfrimOrderProdcutIds(){
        List<ConfirmOrderProductBean> orderProductList = new ArrayList<ConfirmOrderProductBean>();
        for (int i = 0; i < getData().size(); i++) {
            ShopCartListBean.CartProduct cartProduct = getData().get(i);
            ConfirmOrderProductBean productBean = new ConfirmOrderProductBean();
            productBean.setImageOne(cartProduct.getImageOne());
            productBean.setNum(cartProduct.getNum());
            productBean.setDes(cartProduct.getDes());
            productBean.setProductId(cartProduct.getProductId());
            productBean.setUnitPrice(cartProduct.getUnitPrice());
            orderProductList.add(productBean);
        }
        return orderProductList;
    }



    public void removeSelectedProdcut(){
        // Removes through the iterator, because removing inside an index loop would skip the
        // element after each removal. A single refresh afterwards redraws the whole list.
        for (Iterator<ShopCartListBean.CartProduct>  iter= getData().iterator(); iter.hasNext();) {
            ShopCartListBean.CartProduct cartProduct = iter.next();
            if(cartProduct.isSelected())
                iter.remove();

        }
        notifyDataSetChanged();
    }



    /**
     * Totals unit price × quantity over selected items only. For example, selected items at 9.9 ×
     * 2 and 5 × 1 give 24.8 before two-decimal formatting, and no selection gives 0.
     */
    public float getSelectedProdcutTotalPrice(){
        float  totalMoney = 0;
        for (int i = 0; i < getData().size(); i++) {
            if(getData().get(i).isSelected()){
                totalMoney=totalMoney+getData().get(i).getUnitPrice()*getData().get(i).getNum();
            }
        }
        return  DoubleFormatUtil.formatDecimal(totalMoney,DoubleFormatUtil.FORMAT_TWO_DOT);
    }

    /**
     * Sets every item's flag to isAll, then redraws all rows, so the checkboxes follow through
     * convert.
     */
    public void selectedAllProdcut(boolean isAll){
        for (int i = 0; i < getData().size(); i++) {
                getData().get(i).setSelected(isAll);
        }
        notifyDataSetChanged();
    }
}
