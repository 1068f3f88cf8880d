package com.lc.jiwo.app.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Starts the screens that give a picture: the album picker (its paths come back under
 * MultiImageSelectorActivity.EXTRA_RESULT, "select_result"), the camera and the system crop.
 * Each answers the given request code in the activity's onActivityResult. Files are handed over
 * as file:// Uris, which BBApplication's VM policy allows.
 */
public class UserPicSelectManager {

    /**
     * Album, one picture.
     */
    public static void startSelectPicActivity(Activity context, Activity act, ArrayList<String> selected, int requestCode) {
        startSelector(context, act, selected, 1, MultiImageSelectorActivity.MODE_SINGLE, requestCode);
    }

    /**
     * Album, up to maxCount pictures, starting from those already selected.
     */
    public static void startSelectMulPicActivity(Activity context, Activity act, ArrayList<String> selected, int maxCount, int requestCode) {
        startSelector(context, act, selected, maxCount, MultiImageSelectorActivity.MODE_MULTI, requestCode);
    }

    private static void startSelector(Activity context, Activity act, ArrayList<String> selected, int maxCount, int mode, int requestCode) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, selected);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Camera, the photo written to outFile.
     */
    public static void goCamera(Activity context, Activity act, File outFile, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * System crop of source to a square picture written to outFile.
     */
    public static void crop(Activity act, Uri source, File outFile, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        act.startActivityForResult(intent, requestCode);
    }
}
