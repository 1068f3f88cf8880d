/*
 * Binds home feed items to rows of one layout that holds a video player, a cover picture and a
 * frame for a live-view fragment. Item type 6 turns a row into an intro video: the player is set
 * up and the frame is detached from its parent. Item type 10 shows the user's own nest. It
 * re-attaches the frame if needed and picks texts and controls from nest status 0, 1 or 2, and
 * status 2 also sets up the player in list mode. The host swaps fragments into the frame through
 * changeFragment and toggles it with setHideLive, which takes effect on the next bind.
 */
package com.lc.jiwo.app.adapter.home;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.HomeJiWoBean;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.library.lecheng.fragment.MediaPlayOnlineFragment;

import java.util.List;

public class HomePageListAdapter extends BaseQuickAdapter<HomeJiWoBean, BaseViewHolder> {

    private Context context;
    MediaPlayOnlineFragment mediaPlayFragment;
    private Fragment mFragment;
    private boolean isStartLive;
    /**
     * Read at the end of every bind. Rows already on screen only follow a change once they are
     * bound again.
     */
    private boolean isHideLive = false;

    /**
     * The context is used during binding for Jzvd progress clearing, colors and resources.
     */
    public HomePageListAdapter(Context context, int layoutResId, List<HomeJiWoBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public HomePageListAdapter(Context context, Fragment mFragment, int layoutResId, List<HomeJiWoBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mFragment = mFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeJiWoBean item) {
        // Every row has the player, control image and frame. The branches below decide which of
        // them show, and item types other than 6 and 10 skip straight to the shared cover-picture
        // step.
        JzvdStd jzVideoPlayer = helper.getView(R.id.videoplayer);

        ImageView iv_controll_img = helper.getView(R.id.iv_controll_img);
        if (item.getItemType() == 6) {
            // frame_content is detached from rl_video just before this line. As a result, the
            // isHideLive toggle at the end of convert cannot show it on this row, and the type 10
            // branch re-attaches it when the holder is reused.
            jzVideoPlayer.setVisibility(View.VISIBLE);

            ((RelativeLayout) helper.getView(R.id.rl_video)).removeView(helper.getView(R.id.frame_content));
            helper.getView(R.id.rl_item_content).setVisibility(View.GONE);
            helper.getView(R.id.tv_item_title_right).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_item_live_label).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_item_status_alert).setVisibility(View.INVISIBLE);

            helper.setImageResource(R.id.iv_item_image, R.mipmap.icon_play);
            helper.setText(R.id.tv_item_title, ResUtil.getResString(R.string.about_jiwo));
            iv_controll_img.setVisibility(View.INVISIBLE);
            // Clears the stored playback position for this URL, so the intro video starts from the
            // beginning each time it is bound.
            Jzvd.clearSavedProgress(context, item.getVedioUrl());
            // These are static Jzvd fields, so the values apply to every player in the process,
            // not just this row.
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//设置Jzvd.FULLSCREEN_ORIENTATION的默认值
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            jzVideoPlayer.setUp(item.getVedioUrl(), "", Jzvd.SCREEN_WINDOW_NORMAL);
            jzVideoPlayer.setBackgroundColor(context.getResources().getColor(R.color.white));
            // The thumbnail is replaced only when a cover URL exists. Otherwise the player keeps
            // whatever thumbnail it showed before.
            if (!TextUtil.isEmpty(item.getImageOne())) {
                ImageUtil.displayXutil3(jzVideoPlayer.thumbImageView, item.getImageOne(), R.drawable.default_rectangle_img);
            }
        } else if (item.getItemType() == 10) {
            // A holder that last bound the intro row had frame_content taken out of rl_video, so it
            // goes back in its layout place, above the picture and below the player.
            if (helper.getView(R.id.frame_content).getParent() == null) {
                ((RelativeLayout) helper.getView(R.id.rl_video)).addView(helper.getView(R.id.frame_content), 1);
            }
            helper.getView(R.id.frame_content).setVisibility(View.VISIBLE);
            jzVideoPlayer.setVisibility(View.GONE);
            helper.getView(R.id.rl_item_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_item_title_right).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_item_live_label).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_item_image, R.mipmap.icon_tv);
            helper.setText(R.id.tv_item_title, ResUtil.getResString(R.string.my_jiwo));
            // A status other than 0, 1 or 2 leaves the texts and controls as this recycled holder
            // last had them.
            switch (item.getType()) {
                case 0:// 鸡窝未定制
                    helper.setVisible(R.id.tv_item_status_alert, true);
                    helper.setText(R.id.tv_item_status_alert, "暂无定制鸡窝");
                    helper.setText(R.id.tv_catch_ji, "去定制");
                    // Html.fromHtml renders the font tag, so only the count and the word after it
                    // turn red. For example, a nest count of 12 reads 已有12名朋友定制 with "12名朋友" in
                    // red.
                    helper.setText(R.id.tv_left_count, Html.fromHtml("已有<font  color=#d7000f>" + item.getNestCount() + "名朋友</font>定制"));
                    ((TextView) helper.getView(R.id.tv_left_count)).setTextColor(ResUtil.getResColor(context, R.color.main_text_color));
                    // Without a finished nest, the received count and the control button are
                    // hidden and the no-custom overlay is shown.
                    helper.setVisible(R.id.tv_have_get_count, false);
                    helper.setVisible(R.id.iv_controll_img, false);
                    helper.setVisible(R.id.view_no_custom, true);
                    break;
                case 1:// 鸡窝搭建中
                    helper.setVisible(R.id.tv_item_status_alert, true);
                    helper.setText(R.id.tv_item_status_alert, "鸡窝搭建中");
                    helper.setText(R.id.tv_catch_ji, "查看详情");
                    helper.setText(R.id.tv_left_count, Html.fromHtml("预计<font  color=#d7000f>3个工作日</font>完成"));
                    ((TextView) helper.getView(R.id.tv_left_count)).setTextColor(ResUtil.getResColor(context, R.color.main_text_color));
                    helper.setVisible(R.id.tv_have_get_count, false);
                    helper.setVisible(R.id.iv_controll_img, false);
                    helper.setVisible(R.id.view_no_custom, true);
                    break;
                case 2:// 鸡窝定制完成
                    // Swaps the alert for the received count. For example, 5 remaining and 3 taken
                    // show 剩余:5只 and 已领:3只 in the red text color.
                    helper.setVisible(R.id.tv_item_status_alert, false);
                    helper.setVisible(R.id.tv_have_get_count, true);
                    helper.setText(R.id.tv_catch_ji, "去捉鸡");
                    ((TextView) helper.getView(R.id.tv_left_count)).setTextColor(ResUtil.getResColor(context, R.color.td7000f));
                    helper.setText(R.id.tv_left_count, "剩余:" + item.getsYCount() + "只");
                    helper.setText(R.id.tv_have_get_count, "已领:" + item.getyZCount() + "只");
                    helper.setVisible(R.id.iv_controll_img, true);
                    helper.setVisible(R.id.view_no_custom, false);

                    Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//设置Jzvd.FULLSCREEN_ORIENTATION的默认值
                    Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    jzVideoPlayer.setUp(item.getVedioUrl(), "", Jzvd.SCREEN_WINDOW_LIST);
                    jzVideoPlayer.setBackgroundColor(context.getResources().getColor(R.color.white));
                    if (!TextUtil.isEmpty(item.getImageOne())) {
                        ImageUtil.displayXutil3(jzVideoPlayer.thumbImageView, item.getImageOne(), R.drawable.default_rectangle_img);
                    }
                    break;
            }
        }
        // Runs for every item type, so the cover view always gets either the item's picture URL or
        // the fallback image.
        if (!TextUtil.isEmpty(item.getImageOne())) {
            ImageUtil.displayXutil3((ImageView) helper.getView(R.id.iv_video_img), item.getImageOne(), R.drawable.default_rectangle_img);
        } else {
            ((ImageView) helper.getView(R.id.iv_video_img)).setImageResource(R.mipmap.img_default_img_jiwo);
        }
        // Applied on every bind, so a recycled holder follows the current isHideLive value.
        if (isHideLive) {
            helper.setVisible(R.id.frame_content, false);
        } else {
            helper.setVisible(R.id.frame_content, true);
        }
        // These three views send taps to the base adapter's child click listener whatever the item
        // type.
        helper.addOnClickListener(R.id.tv_catch_ji);
        helper.addOnClickListener(R.id.iv_controll_img);
        helper.addOnClickListener(R.id.rl_top_title);
    }

    /***
     * @param fragment
     * @param targetFragment
     * @param isAddToStack   是否加入回退栈
     */
    public void changeFragment(Fragment fragment, Fragment targetFragment, boolean isAddToStack) {
        // Replaces whatever child fragment fills frame_content inside the given fragment.
        // commitAllowingStateLoss lets the swap run even after the host's state was saved, at the
        // cost of losing it if the activity is restored.
        if (isAddToStack) {
            // Adding the transaction to the back stack means a back press returns to the previous
            // child fragment.
            fragment.getChildFragmentManager().beginTransaction().replace(R.id.frame_content, targetFragment).addToBackStack(null).commitAllowingStateLoss();
        } else {
            fragment.getChildFragmentManager().beginTransaction().replace(R.id.frame_content, targetFragment).commitAllowingStateLoss();
        }
    }

    public boolean isStartLive() {
        return isStartLive;
    }

    public void setStartLive(boolean startLive) {
        isStartLive = startLive;
    }

    public boolean isHideLive() {
        return isHideLive;
    }

    /**
     * Takes effect only when rows are bound again, for example after notifyDataSetChanged.
     */
    public void setHideLive(boolean hideLive) {
        isHideLive = hideLive;
    }
}
