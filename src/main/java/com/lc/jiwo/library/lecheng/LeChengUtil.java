/*
 * Static helpers around the Business singleton for a remote camera service. initLoginInfo hands
 * the app id, secret and host to Business, loginAdmin stores the returned token, loadChannelList
 * collects own, shared and authorized channels into one static list, and jumpToLivePlay opens
 * MediaPlayActivity for a channel. Results reach the caller's Handler as message codes: 516 for
 * login success, 517 for login failure, and 518 carrying the channel list under the Bundle key
 * "obj".
 */
package com.lc.jiwo.library.lecheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lc.jiwo.R;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.library.lecheng.business.Business;
import com.lc.jiwo.library.lecheng.business.entity.ChannelInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeChengUtil {
    /**
     * Shared by the three loadChannelList callbacks, which each append to it, so the caller can
     * get 518 up to three times with a growing list; for example, 2 own channels and 1 shared give
     * 518 with 2 entries and then with 3, in whatever order the replies arrive.
     */
    public static List<ChannelInfo> mChannelInfoList;
    public static String APP_ID = "YOUR_APP_ID";
    public static String APP_SECRET = "YOUR_APP_SECRET";
    public static String APP_URL;

    static {
        // Touching the singleton in the static block creates it as soon as this class loads.
        Business.getInstance();
        // Host and port that initLoginInfo passes to Business.
        APP_URL = "openapi.lechange.cn:443";
    }

    public static void initLoginInfo() {
        Business.getInstance().init(APP_ID, APP_SECRET, APP_URL);
    }

    public static void loginAdmin(final Activity activity, final View adminBtn, final Handler handler) {
        Business.getInstance().adminlogin(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 0 carries the token string in obj, 1 means the token request failed, and
                // any other value carries an error text in obj.
                if (msg.what == 0) {
                    String token = (String) msg.obj;
                    Business.getInstance().setToken(token);
                    // The button is made clickable again on both paths, so the caller can retry
                    // after a failure.
                    adminBtn.setClickable(true);
                    // 516 tells the caller that login succeeded and the token is set.
                    handler.sendEmptyMessage(516);
                } else {
                    if (1 == msg.what) {
                        ToastHelper.getInstance()._toast("getToken failed");
                    } else {
                        String error = (String) msg.obj;
                        ToastHelper.getInstance()._toast(error);
                    }
                    adminBtn.setClickable(true);
                    // 517 tells the caller that login failed after the toast is shown.
                    handler.sendEmptyMessage(517);
                }
            }
        });
    }

    public static void loadChannelList(final Activity activity, final Handler handler) {
        // A fresh list on each call drops channels from an earlier load.
        mChannelInfoList = new ArrayList();
        Business.getInstance().getChannelList(new Handler() {
            public void handleMessage(Message msg) {
                Business.RetObject object = (Business.RetObject) msg.obj;
                // The "no devices" toast depends only on the list at the moment this reply
                // arrives, so it can appear even if shared or authorized channels are added later.
                if (msg.what == 0) {
                    // A reply without a list counts as no devices.
                    if (object.resp != null) {
                        mChannelInfoList.addAll((List) object.resp);
                    }
                    if (mChannelInfoList != null && mChannelInfoList.size() > 0) {
                        Message message = new Message();
                        message.what = 518;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("obj", (Serializable) mChannelInfoList);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        Toast.makeText(activity, R.string.toast_device_no_devices, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // On failure the service message is both shown and logged.
                    Toast.makeText(activity, object.mMsg, Toast.LENGTH_LONG).show();
                    LogUtil.e("OpenApiHelper", object.mMsg);
                }
            }
        });

        //分享的设备
        Business.getInstance().getSharedDeviceList(new Handler() {
            public void handleMessage(Message msg) {
                Business.RetObject object = (Business.RetObject) msg.obj;
                // A success reply with a null list takes the else branch and toasts object.mMsg.
                if (msg.what == 0 && object.resp != null) {
                    mChannelInfoList.addAll((List) object.resp);
                    // A non-null but empty reply still resends 518 if earlier replies filled the
                    // list.
                    if (mChannelInfoList != null && mChannelInfoList.size() > 0) {
                        Message message = new Message();
                        message.what = 518;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("obj", (Serializable) mChannelInfoList);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                } else {
                    Toast.makeText(activity, object.mMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //授权设备
        System.out.println("devices");
        // Authorized-device replies follow the same rules as the shared-device ones above.
        Business.getInstance().getBeAuthDeviceList(new Handler() {
            public void handleMessage(Message msg) {
                Business.RetObject object = (Business.RetObject) msg.obj;
                if (msg.what == 0 && object.resp != null) {
                    mChannelInfoList.addAll((List) object.resp);
                    if (mChannelInfoList != null && mChannelInfoList.size() > 0) {
                        Message message = new Message();
                        message.what = 518;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("obj", (Serializable) mChannelInfoList);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                } else {
                    Toast.makeText(activity, object.mMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void jumpToLivePlay(Activity context, String uuid, String title) {
        Intent intent = new Intent(context, MediaPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("UUID", uuid);
        bundle.putInt("TYPE", 1);
        bundle.putString("MEDIA_TITLE", title);
        intent.putExtras(bundle);
        // Request code 0, so any result returns to the calling activity's onActivityResult with
        // that code.
        context.startActivityForResult(intent, 0);
    }
}
