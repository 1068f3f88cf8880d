/*
 * Shows goods as rows with an image, a name and a price, and loads the image only when the item
 * has one. The add-to-cart icon is registered as a child-click target, so the list owner's
 * listener handles adding to the cart.
 */
package com.lc.jiwo.app.adapter.sale;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.SaleListBean;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.TextUtil;

import java.util.List;

public class SaleListAdapter extends BaseQuickAdapter<SaleListBean.GoodsItem,BaseViewHolder> {
    private Context context;
    public SaleListAdapter(Context context, int layoutResId, List<SaleListBean.GoodsItem> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, SaleListBean.GoodsItem item) {
        if(!TextUtil.isEmpty(item.getImageOne())){
            ImageUtil.displayXutil3(helper.getView(R.id.iv_item_img),item.getImageOne(), R.mipmap.img_default_img);
        }
        helper.setText(R.id.tv_item_title,item.getName());
        helper.setText(R.id.tv_item_price,""+item.getPrice());
        helper.addOnClickListener(R.id.iv_item_add_cart);
    }
}
