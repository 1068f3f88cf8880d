package com.lc.jiwo.app.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.lc.jiwo.R;
import com.lc.jiwo.app.utils.ImageUtil;

/**
 * One page of the home banner: an ImageView showing the banner image at the given URL.
 */
public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageUtil.displayXutil3(imageView, data, R.drawable.default_rectangle_img);
    }
}
