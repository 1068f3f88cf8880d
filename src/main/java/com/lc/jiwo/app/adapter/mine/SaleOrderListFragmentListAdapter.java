/*
 * Builds each sales-order row from header fields, a pair of action labels that depend on the
 * status, and a nested list of product views. The status is fixed for the whole adapter by the
 * four-argument constructor, so every row in one list shows the same state; the three-argument
 * constructor leaves it at 0. convert first resets what the switch may change, because rows are
 * recycled. It then applies the status, registers both action views for child clicks, and rebuilds
 * the product views from scratch.
 */
package com.lc.jiwo.app.adapter.mine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.SaleOrderListBean;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;

import java.util.List;

/**
 * Description： 销售订单列表Adapter
 */

public class SaleOrderListFragmentListAdapter extends BaseQuickAdapter<SaleOrderListBean.OrderItem,BaseViewHolder> {
    private Context context;
    /**
     * Status shown on every row: 0 awaiting payment, 1 paid, 2 in delivery, 3 completed. Any other
     * value matches no case and keeps the reset defaults.
     */
    private int orderStatus;
    public SaleOrderListFragmentListAdapter(Context context, int layoutResId, List<SaleOrderListBean.OrderItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public SaleOrderListFragmentListAdapter(Context context,int layoutResId, List<SaleOrderListBean.OrderItem> data, int orderStatus) {
        super(layoutResId, data);
        this.context = context;
        this.orderStatus = orderStatus;
    }
    @Override
    protected void convert(BaseViewHolder helper, SaleOrderListBean.OrderItem item) {
        LinearLayout itemLinearLayout = helper.getView(R.id.ll_item_container);
        TextView tv_item_function_btn = helper.getView(R.id.tv_item_function_btn);
        TextView tv_item_pay_status = helper.getView(R.id.tv_item_pay_status);
        TextView tv_order_status = helper.getView(R.id.tv_order_status);
        Resources resources = context.getResources();

        // This resets the neutral look before the switch, because a recycled row may still carry
        // the cancel icon, the visible button or the highlight colour of another status.
        tv_item_pay_status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_item_function_btn.setVisibility(View.INVISIBLE);
        tv_item_pay_status.setTextColor(resources.getColor(R.color.main_content_text_color));



        helper.setText(R.id.tv_order_no,""+item.getSystemNo());//订单编号
        helper.setText(R.id.tv_total_price,ResUtil.getResString(context,R.string.rmb_symbol)+item.getAmount());//总价
        helper.setText(R.id.tv_item_address,""+item.getAddress());//地址
        helper.getView(R.id.tv_item_user_phone).setVisibility(View.GONE);//用户手机号
        switch (orderStatus) {
            // Only this case adds the leading cancel icon with 5 px padding and shows the pay
            // button.
            case 0://待支付
                Drawable drawable = resources.getDrawable(R.mipmap.quxiao);
                tv_item_pay_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_item_pay_status.setCompoundDrawablePadding(5);
                tv_item_pay_status.setVisibility(View.VISIBLE);
                tv_item_pay_status.setText("取消");
                tv_order_status.setText("待支付");
                tv_item_function_btn.setVisibility(View.VISIBLE);
                tv_item_function_btn.setText("去支付");
                break;
            case 1://已支付
                tv_item_function_btn.setVisibility(View.INVISIBLE);
                tv_item_pay_status.setText("已支付");
                tv_order_status.setText("待发货");
                break;
            case 2://配送中
                tv_item_pay_status.setText("查看物流");
                tv_item_pay_status.setTextColor(resources.getColor(R.color.td7000f));
                tv_item_function_btn.setVisibility(View.VISIBLE);
                tv_item_function_btn.setText("确认收货");
                tv_order_status.setText("配送中");

                break;
            case 3://已完成
                // The delivered and completed states both show the logistics link in the highlight
                // colour. Only delivery also shows the receipt-confirmation button.
                tv_item_pay_status.setText("查看物流");
                tv_item_pay_status.setTextColor(resources.getColor(R.color.td7000f));
                tv_order_status.setText("已完成");
                break;
        }

        // Registering both ids lets the list owner's child-click listener tell status-label taps
        // from button taps. In states 1 and 3 the button stays registered while invisible.
        helper.addOnClickListener(R.id.tv_item_pay_status);
        helper.addOnClickListener(R.id.tv_item_function_btn);

        // The container belongs to a recycled row, so it must be cleared first. Without this, the
        // previous order's products would stay above this order's products.
        itemLinearLayout.removeAllViews();
        if(item.getOrderProductList()!=null){
            for (int i = 0; i < item.getOrderProductList().size(); i++) {
                SaleOrderListBean.OrderGoodsItem goodsItem = item.getOrderProductList().get(i);
                // A new view is inflated for each product with no parent. A product with no image
                // url therefore keeps the layout's own image.
                View goodsView = View.inflate(context, R.layout.include_lv_sale_order_list, null);
                ImageView iv_item_img = goodsView.findViewById(R.id.iv_item_img);//item图片
                TextView tv_item_title = goodsView.findViewById(R.id.tv_item_title);//item标题
                TextView tv_item_price = goodsView.findViewById(R.id.tv_item_price);//item价格
                TextView tv_item_count = goodsView.findViewById(R.id.tv_item_count);//item数量

                if(!TextUtil.isEmpty(goodsItem.getOneImage())){
                    ImageUtil.displayXutil3(iv_item_img, goodsItem.getOneImage(), R.mipmap.img_default_img);
                }
                tv_item_title.setText(goodsItem.getTitle());
                tv_item_price.setText(ResUtil.getResString(context,R.string.rmb_symbol)+goodsItem.getUnitPrice());
                tv_item_count.setText(""+goodsItem.getNum());
                itemLinearLayout.addView(goodsView);
            }
        }

    }
}
