/*
 * Binds circle post items to list rows. One layout carries two header variants, and pageType
 * chooses between them: 1 shows the author avatar, name and date, and 2 shows a header with only
 * the date. Each row then sets the like icon from the rating status, shows or hides the sticky
 * marker and the single picture, and fills in the title and counts. It also registers the like,
 * comment, transfer and delete areas so the host's child click listener receives their taps.
 */
package com.lc.jiwo.app.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.CircleListItem;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.TextUtil;

import java.util.List;

public class CircleListAdapter extends BaseQuickAdapter<CircleListItem, BaseViewHolder> {

    private Context context;
    /**
     * Defaults to 0 with the three-argument constructor. In that case neither switch case runs,
     * and both headers keep whatever visibility the inflated or recycled view had.
     */
    private int pageType;

    public CircleListAdapter(Context context, int layoutResId, List<CircleListItem> data) {
        super(layoutResId, data);
    }

    public CircleListAdapter(Context context, int layoutResId, List<CircleListItem> data, int pageType) {
        super(layoutResId, data);
        this.pageType = pageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleListItem item) {
        ImageView iv_item_praise_img = helper.getView(R.id.iv_item_praise_img);
        TextView tv_item_set_top = helper.getView(R.id.tv_item_set_top);
        switch (pageType) {
            case 1:
                helper.getView(R.id.rl_circle_list_top).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_circle_my_top).setVisibility(View.GONE);
                ImageUtil.displayXutil3(helper.getView(R.id.iv_item_avatar), item.getUserImage(), R.mipmap.img_default_avatar);
                helper.setText(R.id.tv_item_user_name, item.getNikeName());
                helper.setText(R.id.tv_item_time, item.getCreateDate());
                break;
            case 2:
                helper.getView(R.id.rl_circle_list_top).setVisibility(View.GONE);
                helper.getView(R.id.rl_circle_my_top).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_item_del_time, item.getCreateDate());
                break;
        }

        // Rating status 1 and 2 each pick a like icon. Any other value leaves the icon from this
        // holder's previous binding in place.
        int pariseStatus = item.getIsRating();
        int setTopStatus = item.getIsSticky();
        if (pariseStatus == 1) {
            iv_item_praise_img.setImageResource(R.mipmap.dz_dj);
        } else if (pariseStatus == 2) {
            iv_item_praise_img.setImageResource(R.mipmap.dz);
        }

        // Only a sticky value of 1 shows the set-top marker. Every other value hides it, so a
        // recycled row is reset either way.
        if (setTopStatus == 1) {
            tv_item_set_top.setVisibility(View.VISIBLE);
        } else {
            tv_item_set_top.setVisibility(View.GONE);
        }

        // An empty picture URL hides the image view instead of showing a placeholder, so the row
        // shrinks to text only.
        if (!TextUtil.isEmpty(item.getOneImage())) {
            helper.getView(R.id.iv_item_img).setVisibility(View.VISIBLE);
            ImageUtil.displayXutil3(helper.getView(R.id.iv_item_img), item.getOneImage(), R.drawable.default_rectangle_img, ImageView.ScaleType.CENTER_CROP);
        } else {
            helper.getView(R.id.iv_item_img).setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_item_content, item.getTitle());
        // Each int count is turned into a string by appending "". Without that, setText would pick
        // the int overload and treat the number as a string resource id.
        helper.setText(R.id.tv_item_praise_count, item.getTotalRatings() + "");
        helper.setText(R.id.tv_item_comment_count, item.getTotalReplies() + "");
        helper.setText(R.id.tv_item_transfer_count, item.getTotalReplies() + "");

        helper.addOnClickListener(R.id.ll_item_praise);
        helper.addOnClickListener(R.id.ll_item_comment);
        helper.addOnClickListener(R.id.ll_item_transfer);
        helper.addOnClickListener(R.id.tv_item_del);
    }

}
