/*
 * Shows a grid of picked image file paths for a post being written. The last list entry is always
 * drawn as an add button, and its string is ignored, so the host keeps one extra trailing entry
 * for it. Every cell is forced to an itemHeight-by-itemHeight square. Other cells load their file
 * through ImageUtil as a file URI and show a delete badge. Taps on the image and on the badge go
 * to the host's child click listener.
 */
package com.lc.jiwo.app.adapter.circle;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.utils.ImageUtil;

import java.io.File;
import java.util.List;

public class PublishCircleListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    /**
     * Side length in pixels of each square cell. It stays 0 when the three-argument constructor is
     * used.
     */
    private int itemHeight;

    public PublishCircleListAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public PublishCircleListAdapter(Context context,int itemHeight, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.itemHeight=itemHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {
        if (getData() != null) {

            ImageView imageview = helper.getView(R.id.item_picadd_image);
            // The cast assumes the image sits inside a RelativeLayout; any other parent type
            // throws ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageview.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = itemHeight;
            imageview.setLayoutParams(layoutParams);
            // With three photos plus the trailing entry (size 4), position 3 gets the add icon and
            // positions 0 to 2 show photos.
            if (helper.getLayoutPosition() == getData().size() - 1) {
                imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageview.setImageResource(R.mipmap.fbqz_tj);
                imageview.setBackgroundResource(R.drawable.rectangle_radius_border_publish_plus);
                helper.setVisible(R.id.ivDelete, false);
            } else {
                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Sets the default image first, so a recycled cell doesn't keep showing an earlier
                // picture while the file loads.
                imageview.setImageResource(R.mipmap.img_default_img);
                ImageUtil.displayXutil3(imageview, new File(path).toURI().toString(), R.mipmap.img_default_img);
                helper.addOnClickListener(R.id.ivDelete);
                helper.setVisible(R.id.ivDelete, true);
                // Clears the border background that this holder may still carry from a time it was
                // bound as the add cell.
                imageview.setBackground(null);
            }
            helper.addOnClickListener(R.id.item_picadd_image);
        }
    }
}
