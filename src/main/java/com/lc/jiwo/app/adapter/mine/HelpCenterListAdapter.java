/*
 * Builds help center sections in which each row's title and its three inflated question entries
 * are chosen by the row's layout position; the string item is not read.
 */
package com.lc.jiwo.app.adapter.mine;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;

import java.util.List;

public class HelpCenterListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    private Context context;

    public HelpCenterListAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        LinearLayout llItemContainer = helper.getView(R.id.ll_item_container);
        TextView tvItemTitle = helper.getView(R.id.tv_item_title);

        // Layout position counts any rows the adapter places before the data; only positions 1 and
        // 2 receive content.
        int position = helper.getLayoutPosition();

        // Any other position leaves the title and container as the recycled view last had them.
        switch (position) {
            case 1:
                tvItemTitle.setText("注册登录");
                // Clearing first stops a rebind from appending another three entries to a recycled
                // container.
                llItemContainer.removeAllViews();
                for (int i = 0; i < 3; i++) {
                    // With a null parent, the entry's root layout attributes are dropped and
                    // addView applies the LinearLayout's default params; all three entries repeat
                    // the same question text.
                    View view = View.inflate(context, R.layout.include_item_help_center, null);
                    ((TextView) view.findViewById(R.id.tv_container_title)).setText("如何注册鸡窝app?");
                    llItemContainer.addView(view);
                }
                break;
            case 2:
                tvItemTitle.setText("鸡窝的问题");
                llItemContainer.removeAllViews();
                for (int i = 0; i < 3; i++) {
                    View view = View.inflate(context, R.layout.include_item_help_center, null);
                    ((TextView) view.findViewById(R.id.tv_container_title)).setText("鸡窝的意义是什么?");
                    llItemContainer.addView(view);
                }

                break;

        }

    }
}
