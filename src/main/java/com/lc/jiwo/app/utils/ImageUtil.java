/*
 * Loads images into ImageViews through xUtils, always as RGB_565 bitmaps and with one drawable
 * used for both the loading and the failure state. The displayXutil3 overloads differ in scale
 * type, corner radius, circular shape and an optional result callback. updateViewGroup fills a
 * GridLayout with square cells, passing each one to the scale-type overload. The remaining helpers
 * set a view's size and take a thumbnail from a video's first frame.
 */
package com.lc.jiwo.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lc.jiwo.R;
import com.lc.jiwo.app.entity.bean.JiWoBaseListBean;
import com.lc.jiwo.app.view.SquareImageView;

import java.util.Hashtable;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageUtil {

	/**
	 * 用Xutils框架框架加载图片
	 *
	 * @param imgView imageview对象
	 * @param imgUrl imageview绑定url
	 * @param defaultImgId 出错时显示默认图片id
	 */
	public static void displayXutil3(ImageView imgView, String imgUrl, int defaultImgId) {
		//设置图片的缩放方式
		// The memory cache is off, so every bind decodes the image again; the same drawable serves
		// for loading and failure.
		ImageOptions options = new ImageOptions.Builder()
				.setImageScaleType(ImageView.ScaleType.FIT_XY)
				.setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
				.setFailureDrawableId(defaultImgId)//加载失败时显示的图片(GET FAILED=请求失败)
				.setLoadingDrawableId(defaultImgId)//加载中显示图片,(LOADING)
				.setUseMemCache(false)
				.setConfig(Bitmap.Config.RGB_565)//Bitmap.Config.RGB_565:避免OOM的错误
				.setCrop(false)//是否适应高宽比
				.build();

		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		x.image().bind(imgView, imgUrl, options);
	}

	/**
	 * Same options as the first overload, but the caller's scale type is used for both the image
	 * and its placeholder.
	 */
	public static void displayXutil3(ImageView imgView, String imgUrl, int defaultImgId, ImageView.ScaleType scaleType) {
		//设置图片的缩放方式
		ImageOptions options = new ImageOptions.Builder()
				.setImageScaleType(scaleType)
				.setPlaceholderScaleType(scaleType)
				.setFailureDrawableId(defaultImgId)//加载失败时显示的图片(GET FAILED=请求失败)
				.setLoadingDrawableId(defaultImgId)//加载中显示图片,(LOADING)
				.setUseMemCache(false)
				.setConfig(Bitmap.Config.RGB_565)//Bitmap.Config.RGB_565:避免OOM的错误
				.setCrop(false)//是否适应高宽比
				.build();

		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		x.image().bind(imgView, imgUrl, options);
	}

	/**
	 * Same as the overload above, but it also passes commonCallback to xUtils so the caller hears
	 * how the load ends.
	 */
	public static void displayXutil3(ImageView imgView, String imgUrl, int defaultImgId, ImageView.ScaleType scaleType,  Callback.CommonCallback commonCallback) {
		//设置图片的缩放方式
		ImageOptions options = new ImageOptions.Builder()
				.setImageScaleType(scaleType)
				.setPlaceholderScaleType(scaleType)
				.setFailureDrawableId(defaultImgId)//加载失败时显示的图片(GET FAILED=请求失败)
				.setLoadingDrawableId(defaultImgId)//加载中显示图片,(LOADING)
				.setUseMemCache(false)
				.setConfig(Bitmap.Config.RGB_565)//Bitmap.Config.RGB_565:避免OOM的错误
				.setCrop(false)//是否适应高宽比
				.build();

		try {
			imgView.setScaleType(scaleType);
			x.image().bind(imgView, imgUrl, options, commonCallback);
		} catch (Exception e) {
			// If binding throws, the image file cache and the memory cache are both cleared and
			// the bind is tried once more. A second exception is not caught and reaches the
			// caller.
			x.image().clearCacheFiles();//清除图片文件缓存
			x.image().clearMemCache();//清除图片内存缓存
			x.image().bind(imgView, imgUrl, options, commonCallback);
		}

	}

	/**
	 * 用Xutil框架加载图片
	 *
	 * @param imgView imageview对象
	 * @param imgUrl imageview绑定url
	 * @param radius 设置圆角
	 * @param defaultImgId 出错时显示默认图片id
	 */
	public static void displayXutil3(ImageView imgView, String imgUrl, float radius, int defaultImgId) {
		//设置图片的缩放方式
		ImageOptions options = new ImageOptions.Builder()
				.setImageScaleType(ImageView.ScaleType.FIT_XY)
				.setRadius(org.xutils.common.util.DensityUtil.dip2px(radius))//设置圆角半径
				.setIgnoreGif(false)
				.setCrop(true)
				.setFailureDrawableId(defaultImgId)//加载失败时显示的图片(GET FAILED=请求失败)
				.setLoadingDrawableId(defaultImgId)//加载中显示图片,(LOADING)
				.setConfig(Bitmap.Config.RGB_565)//Bitmap.Config.RGB_565:避免OOM的错误
				.setCrop(false)//是否适应高宽比
				.build();

		x.image().bind(imgView, imgUrl, options);
	}

	/**
	 * 用Xutil框架加载图片
	 *
	 * @param imgView imageview对象
	 * @param imgUrl imageview绑定url
	 * @param isCircluar 是否显示为圆形
	 * @param defaultImgId 出错时显示默认图片id
	 */
	public static void displayXutil3(ImageView imgView, String imgUrl, boolean isCircluar, int defaultImgId) {

		//设置图片的缩放方式
		ImageOptions options = new ImageOptions.Builder()
				.setImageScaleType(ImageView.ScaleType.FIT_XY)
				.setCircular(isCircluar)//是否圆形
				.setLoadingDrawableId(defaultImgId)//加载中显示图片,(LOADING)
				.setFailureDrawableId(defaultImgId)//加载失败时显示的图片(GET FAILED=请求失败)
				.setConfig(Bitmap.Config.RGB_565)//Bitmap.Config.RGB_565:避免OOM的错误
				.setSize(720, 1080)//如果设置了大小，图片的大小修改为对应的大小。
				.setCrop(false)//是否适应高宽比
				.build();

		x.image().bind(imgView, imgUrl, options);
	}

	/**
	 * 设置控件高度
	 * @param ctrolView
	 * @param width
	 * @param height
	 */
	public static void setViewHeight(View ctrolView, int width, int height) {
		// Despite the name, both width and height are replaced. A view with no layout params yet
		// is left untouched.
		ViewGroup.LayoutParams layoutParams = ctrolView.getLayoutParams();
		if (layoutParams == null) {
			return;
		}
		layoutParams.width = width;
		layoutParams.height = height;
		ctrolView.setLayoutParams(layoutParams);
	}

	public static void updateViewGroup(Context context, GridLayout gridlayout_post,List<JiWoBaseListBean.Image> data, int columnCount) {

		// The grid is rebuilt from scratch on every call, so earlier cells never pile up.
		gridlayout_post.removeAllViews();

		int margin = org.xutils.common.util.DensityUtil.dip2px(4f);
		// Exactly columnCount cells are created, so at most the first columnCount images appear.
		// Any later entries in data are not shown.
		for (int i = 0, imgCount = columnCount; i < imgCount; i++) {

			// Because i is always less than columnCount, i / columnCount is 0, so every cell lands
			// in row 0.
			GridLayout.Spec rowSpec = GridLayout.spec((i / (columnCount))); // 设置行数
			// Each column gets weight 1. Together with the zero width below, this splits the row's
			// width equally among the cells.
			GridLayout.Spec columnSpec = GridLayout.spec(i % columnCount, 1f);
			SquareImageView imageView = new SquareImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.rowSpec = rowSpec;
			layoutParams.columnSpec = columnSpec;
			layoutParams.setMargins(margin, margin, margin, margin);
			// When there are fewer images than columns, the empty cells are made INVISIBLE rather
			// than removed. They keep their space, so filled cells stay the same width. For
			// example, with 3 columns and 2 images, the third cell is blank.
			if(i < data.size()) {
				displayXutil3(imageView, data.get(i).getImageUrl(), R.drawable.default_rectangle_img,ImageView.ScaleType.CENTER_CROP);
			}else{
				imageView.setVisibility(View.INVISIBLE);
			}
			gridlayout_post.addView(imageView, layoutParams);
		}
	}

	/**
	 * createVideoThumbnail:(获取视频缩略图). <br/>
	 *
	 * @param filePath
	 * @param kind  MediaStore.Images.Thumbnails.MINI_KIND 最长边512, MICRO_KIND 96*96
	 * @return
	 */
	public static Bitmap createVideoThumbnail(String filePath, int kind) {
		// Returns null if the source cannot be read or no frame comes back. A null filePath throws
		// a NullPointerException, which the RuntimeException handler catches, so the result is
		// null as well.
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		//MediaMetadataRetriever 是android中定义好的一个类，提供了统一
		//的接口，用于从输入的媒体文件中取得帧和元数据；
		try {
			// Remote sources go through the overload that takes a header map, here an empty one.
			// Local paths use the plain overload.
			if (filePath.startsWith("http://")
					|| filePath.startsWith("https://")
					|| filePath.startsWith("widevine://")) {
				retriever.setDataSource(filePath, new Hashtable<String, String>());
			} else {
				retriever.setDataSource(filePath);
			}
			// Takes the sync frame closest to time 0, which serves as the cover frame.
			bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC); //获取第一帧图片
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		} finally {
			try {
				// The retriever is released on every path. An error during release is only
				// printed.
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
				ex.printStackTrace();
			}
		}
		if (bitmap == null) {
			return null;
		}

		if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
			// Scale down the bitmap if it's too large.
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int max = Math.max(width, height);
			// MINI_KIND caps the longer side at 512 while keeping the aspect ratio. For example,
			// 1920×1080 gives a scale of 512/1920, so the result is 512×288. Frames already 512 or
			// smaller are returned as they are.
			if (max > 512) {
				float scale = 512f / max;
				int w = Math.round(scale * width);
				int h = Math.round(scale * height);
				//dstWidth,dstHeight分别是你要得到的图的宽和高
				bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
			}
		} else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
			// MICRO_KIND center-crops to 96×96. Because of OPTIONS_RECYCLE_INPUT, the full frame
			// is recycled. Any other kind returns the frame unscaled.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}
}
