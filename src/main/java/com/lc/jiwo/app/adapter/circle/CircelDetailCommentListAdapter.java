/*
 * Binds comment items to the rows of a detail screen. Every row uses one layout that holds both an
 * empty placeholder and a comment view. A null item shows the placeholder with a prompt. A
 * non-null item shows the avatar, name, time and body. pageType, which only the four-argument
 * constructor sets, decides whether the delete button is shown, and taps on it go to the base
 * adapter's child click listener.
 */
package com.lc.jiwo.app.adapter.circle;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.CircleCommentListBean;
import com.lc.jiwo.app.utils.ImageUtil;

import java.util.List;

public class CircelDetailCommentListAdapter extends BaseQuickAdapter<CircleCommentListBean.CommentItem, BaseViewHolder> {

    private Context context;
    /**
     * Stays 0 with the three-argument constructor. A value of 1 hides the delete button and 2
     * shows it; any other value leaves the button as the recycled view last had it.
     */
    private int pageType;

    public CircelDetailCommentListAdapter(Context context, int layoutResId, List<CircleCommentListBean.CommentItem> data) {
        super(layoutResId, data);
    }

    public CircelDetailCommentListAdapter(Context context, int layoutResId, List<CircleCommentListBean.CommentItem> data, int pageType) {
        super(layoutResId, data);
        this.pageType = pageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleCommentListBean.CommentItem item) {

        // A null entry in the data list stands for "no comments yet", so the host can add one null
        // item to get the placeholder row.
        if (item == null) {
            helper.getView(R.id.ll_empty_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_comment_item).setVisibility(View.GONE);
            helper.setText(R.id.tv_empty_view, "暂无评论，来抢沙发");
        } else {
            helper.getView(R.id.ll_empty_view).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_item).setVisibility(View.VISIBLE);
            switch (pageType) {
                case 1:
                    helper.getView(R.id.tv_item_del).setVisibility(View.GONE);
                    break;
                case 2:
                    helper.getView(R.id.tv_item_del).setVisibility(View.VISIBLE);
                    break;
            }
            ImageUtil.displayXutil3(helper.getView(R.id.iv_item_avatar), item.getUserImage(), R.mipmap.img_default_avatar);
            helper.setText(R.id.tv_item_user_name, item.getNikeName());
            helper.setText(R.id.tv_item_time, item.getCreateDate());
            helper.setText(R.id.tv_item_content, item.getBody());
            // Registers the delete button for child click callbacks even when pageType 1 has
            // hidden it.
            helper.addOnClickListener(R.id.tv_item_del);
        }
    }

}
