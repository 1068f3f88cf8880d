/*
 * Lists the products of an order being confirmed and turns the list into request values. convert
 * fills each row and registers the select, minus, plus and count views for the owner's child-click
 * handling. The three getters walk getData() in order, so the ids, quantities and total match item
 * by item. They cover every item, with no selection filter.
 */
package com.lc.jiwo.app.adapter.sale;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.ConfirmOrderProductBean;
import com.lc.jiwo.app.utils.DoubleFormatUtil;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.TextUtil;

import java.util.List;

public class ConfrimOrderListAdapter extends BaseQuickAdapter<ConfirmOrderProductBean,BaseViewHolder> {
    private Context context;
    public ConfrimOrderListAdapter(Context context, int layoutResId, List<ConfirmOrderProductBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderProductBean item) {
        if(!TextUtil.isEmpty(item.getImageOne())){
            ImageUtil.displayXutil3(helper.getView(R.id.iv_item_img),item.getImageOne(), R.mipmap.img_default_img);
        }
        helper.setText(R.id.tv_item_title,item.getDes());
        helper.setText(R.id.tv_item_price,""+item.getUnitPrice());
        helper.setText(R.id.tv_item_count,""+item.getNum());

        helper.addOnClickListener(R.id.cb_item_select);
        helper.addOnClickListener(R.id.iv_item_reduce);
        helper.addOnClickListener(R.id.iv_item_add);
        helper.addOnClickListener(R.id.tv_item_count);
    }

    /**
     * Joins product ids with commas and no trailing comma: ids 5, 8 and 9 give "5,8,9". An empty
     * list gives "".
     */
    public String getSelectedProdcutIds(){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getData().size(); i++) {
            if(i==getData().size()-1){
                sb.append(""+getData().get(i).getProductId());
            }else {
                sb.append(getData().get(i).getProductId()+",");
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same order and format as the id string, so the n-th quantity belongs to the n-th
     * id: quantities 2 and 1 give "2,1".
     */
    public String getSelectedProdcutNums(){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getData().size(); i++) {
            if(i==getData().size()-1){
                sb.append(""+getData().get(i).getNum());
            }else {
                sb.append(getData().get(i).getNum()+",");
            }

        }
        return sb.toString();
    }


    /**
     * Sums unit price times quantity as a float, then rounds through the two-decimal formatter.
     * For example, 12.5 × 2 + 3 × 1 gives 28.0.
     */
    public float getSelectedProdcutTotalPrice(){
        float  totalMoney = 0;
        for (int i = 0; i < getData().size(); i++) {
            totalMoney=totalMoney+getData().get(i).getUnitPrice()*getData().get(i).getNum();
        }
        return DoubleFormatUtil.formatDecimal(totalMoney,DoubleFormatUtil.FORMAT_TWO_DOT);
    }
}
