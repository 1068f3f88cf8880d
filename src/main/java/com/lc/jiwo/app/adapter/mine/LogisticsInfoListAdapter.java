/*
 * Draws a vertical logistics timeline in which each row shows a station and a time, a dot, and two
 * line segments whose visibility depends on the row's place in the list. The dot image comes from
 * the item's type, except on the last entry. Layout position 1 is treated as the first entry and
 * position getData().size() as the last, which lines up when one row sits before the data.
 */
package com.lc.jiwo.app.adapter.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.LogisticsInfoBean;

import java.util.List;

public class LogisticsInfoListAdapter extends BaseQuickAdapter<LogisticsInfoBean, BaseViewHolder> {

    private Context context;

    /**
     * TYPE_CURR (0) draws the station in the main text color with the yfh dot, and TYPE_NORMAL (1)
     * draws it in the content color with the regular dot.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_CURR= 0;


    public LogisticsInfoListAdapter(Context context, int layoutResId, List<LogisticsInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsInfoBean item) {


        TextView mTvAcceptStationTv, mTvAcceptTimeTv;
        ImageView mIvDot;
        View viewLine1, viewLine2, dividerLineView;

        mTvAcceptStationTv = helper.getView(R.id.tv_accept_station_tv);
        mIvDot = helper.getView(R.id.iv_dot);
        mTvAcceptTimeTv = helper.getView(R.id.tv_accept_time_tv);
        dividerLineView = helper.getView(R.id.divider_line_view);
        viewLine1 = helper.getView(R.id.time_line_view);
        viewLine2 = helper.getView(R.id.time_line_view2);

        int type = item.getType();

        // viewLine2 is hidden on the first entry and viewLine1 on the last, so the line stops at
        // both ends; each branch sets visibility explicitly because rows are recycled.
        if (helper.getLayoutPosition() == 1) {
            viewLine2.setVisibility(View.INVISIBLE);
        } else {
            viewLine2.setVisibility(View.VISIBLE);
        }
        if (helper.getLayoutPosition() == getData().size()) {
            viewLine1.setVisibility(View.INVISIBLE);

        } else {
            viewLine1.setVisibility(View.VISIBLE);
        }
        // A type other than 0 or 1 changes neither the text color nor the dot, leaving the
        // recycled row's values in place.
        if (type == TYPE_CURR) {
            // Colors are read through the base adapter's mContext.
            mTvAcceptStationTv.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
            mIvDot.setImageResource(R.mipmap.yfh);
        } else if (type == TYPE_NORMAL) {
            mTvAcceptStationTv.setTextColor(mContext.getResources().getColor(R.color.main_content_text_color));
            mIvDot.setImageResource(R.mipmap.img_logisitcs_dot);
        }

        // This check runs after the type branch so its image replaces the type's dot; with 4
        // items, position 4 gets kaishichuli.
        if (helper.getLayoutPosition() == getData().size()) {   // 最后一个是开始
            mIvDot.setImageResource(R.mipmap.kaishichuli);
        }

        mTvAcceptTimeTv.setText(item.getAcceptTime());
        mTvAcceptStationTv.setText(item.getAcceptStation());

    }
}
