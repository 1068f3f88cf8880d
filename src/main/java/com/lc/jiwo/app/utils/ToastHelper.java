package com.lc.jiwo.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts on the context last given to init (the application, then each activity as it
 * resumes).
 */
public class ToastHelper {

    private static ToastHelper instance;
    private Context context;

    public static synchronized ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void _toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
