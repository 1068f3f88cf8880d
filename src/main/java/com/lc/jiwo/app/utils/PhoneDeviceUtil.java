/*
 * Two device helpers: a connectivity check that can tell the user through ToastHelper when the
 * device is offline, and a call that closes the soft keyboard for a view's window.
 */
package com.lc.jiwo.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device state: network reachability and the soft keyboard.
 */
public class PhoneDeviceUtil {

    /**
     * Whether a network is connected; tells the user when none is.
     */
    public static boolean checkNetworkState(Context context) {
        return checkNetworkState(context, true);
    }

    /**
     * Pass showToast as false for a silent check; a missing ConnectivityManager or a missing
     * active network counts as not connected.
     */
    public static boolean checkNetworkState(Context context, boolean showToast) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showToast) {
            ToastHelper.getInstance()._toast("网络不可用，请检查网络设置");
        }
        return connected;
    }

    public static void hideInputMethod(View view) {
        // Uses the view's window token, so the view should be attached to a window when this is
        // called.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
