/*
 * Resource look-ups, some taking a Context and some using a static one stored by init on the
 * shared instance; getInstance().init(...) must run before getResString(int) or getResStringArray.
 */
package com.lc.jiwo.app.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Resource look-ups. The forms without a Context use the one given to init (the application).
 */
public class ResUtil {

    private static ResUtil instance;
    /**
     * Static even though the instance method init sets it, so every caller of the context-free
     * forms shares the last context given.
     */
    private static Context context;

    public static synchronized ResUtil getInstance() {
        if (instance == null) {
            instance = new ResUtil();
        }
        return instance;
    }

    public void init(Context context) {
        ResUtil.context = context;
    }

    public static String getResString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String getResString(int resId) {
        return getResString(context, resId);
    }

    public static String[] getResStringArray(int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int getResColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static float getResDimen(Context context, int resId) {
        // Returns the dimension already converted to pixels, as an unrounded float.
        return context.getResources().getDimension(resId);
    }
}
