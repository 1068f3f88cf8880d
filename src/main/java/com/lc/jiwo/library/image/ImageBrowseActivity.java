/*
 * Full-screen picture pager. initUI reads the extras, hands the list to an inner PagerAdapter that
 * makes one ImageView per page and removes it on destroy, jumps to the start page, and keeps the
 * page-count text in step through a page listener. The back button only finishes the activity, and
 * initData and onHandleMessage do nothing.
 */
package com.lc.jiwo.library.image;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.library.image.view.ViewPagerFixed;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pictures, one page each, opened at the one tapped. Extras: "images" the list,
 * "position" the first page shown, "imageType" 0 for network urls and 1 for local file paths.
 */
public class ImageBrowseActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPagerFixed vp;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private ArrayList<String> images;
    private int imageType;

    public ImageBrowseActivity() {
        super(R.layout.activity_image_browse);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        images = getIntent().getStringArrayListExtra("images");
        // A missing "imageType" extra falls back to 0, network urls.
        imageType = getIntent().getIntExtra("imageType", 0);
        vp.setAdapter(new ImagePagerAdapter());
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint(position);
            }
        });
        // A missing "position" extra opens the first page.
        vp.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Called directly because setting the page need not fire onPageSelected, for instance when
        // the start page is 0 and the pager is already on it.
        showHint(vp.getCurrentItem());
    }

    @Override
    protected void initData() {
    }

    /**
     * Shows the page number counted from 1, e.g. "2/5".
     */
    private void showHint(int position) {
        // Needs the "images" extra to be present, as getCount does.
        hint.setText((position + 1) + "/" + images.size());
    }

    @OnClick(R.id.iv_back)
    public void clickView(View view) {
        finish();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so key and view are
            // compared by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageBrowseActivity.this);
            String path = images.get(position);
            // Local paths go to the loader as file: URIs, as the publish grid does.
            String uri = imageType == 1 ? new File(path).toURI().toString() : path;
            // For example, the local path /sdcard/a.jpg arrives here as file:/sdcard/a.jpg, while
            // a type 0 url passes through unchanged; FIT_CENTER shows the whole picture.
            ImageUtil.displayXutil3(imageView, uri, R.drawable.default_rectangle_img, ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the ImageView added in instantiateItem, so removing it frees that page.
            container.removeView((View) object);
        }
    }
}
