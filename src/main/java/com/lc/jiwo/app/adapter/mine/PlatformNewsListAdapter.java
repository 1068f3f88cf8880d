/*
 * Renders news items as rows with a wide banner image, a title and a date. The constructor reads
 * the screen width once, and every bind resizes the image view from it, then loads the image or
 * hides the view.
 */
package com.lc.jiwo.app.adapter.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.PlatformNewsBean;
import com.lc.jiwo.app.utils.AppUtil;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;

import java.util.List;

/**
 * Description： 平台通告列表Adapter
 */

public class PlatformNewsListAdapter extends BaseQuickAdapter<PlatformNewsBean.NewsItem,BaseViewHolder> {
    private Context context;
    /**
     * Screen width in pixels, taken once from the first entry of the display size array and reused
     * for each row.
     */
    private int scrrenWidth;
    public PlatformNewsListAdapter(Context context, int layoutResId, List<PlatformNewsBean.NewsItem> data) {
        super(layoutResId, data);
        this.context = context;
        scrrenWidth = AppUtil.getScreenDispaly(context)[0];
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatformNewsBean.NewsItem item) {

        ImageView iv_item_img = helper.getView(R.id.iv_item_img);
        LinearLayout.LayoutParams ll_item_params = (LinearLayout.LayoutParams) iv_item_img.getLayoutParams();
        // The width is the screen width minus the dim20 margin. For example, 1080 px less 40 px
        // gives 1040 px, and dividing by 16/9 on the next line gives 585 px.
        ll_item_params.width = scrrenWidth-((int) ResUtil.getResDimen(context,R.dimen.dim20));
        // 16:9 aspect ratio
        ll_item_params.height = (int) (ll_item_params.width/1.7777777777777777);
        iv_item_img.setLayoutParams(ll_item_params);

        if(!TextUtil.isEmpty(item.getImageOne())){
            helper.getView(R.id.iv_item_img).setVisibility(View.VISIBLE);
            ImageUtil.displayXutil3(((ImageView) helper.getView(R.id.iv_item_img)),item.getImageOne(), R.mipmap.img_default_img, ImageView.ScaleType.CENTER_CROP);
        }else {
            // GONE rather than INVISIBLE, so a row with no image takes no space. The reset is
            // needed because a recycled row may have been made visible by an earlier bind.
            helper.getView(R.id.iv_item_img).setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_news_title,""+item.getTitile());
        helper.setText(R.id.tv_item_time,item.getCreateDate());


    }
}
