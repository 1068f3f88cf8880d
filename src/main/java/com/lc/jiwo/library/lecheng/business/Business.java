/*
 * Stand-in for LeCheng's camera cloud (the Open API server that logs the app in and lists the
 * cameras bound to its account). That server commands real cameras and can't be had here, so this
 * one answers locally: the admin login gives a token made on the spot, and each channel list is
 * empty, as for an account with no camera. Answers arrive through the given Handler as the
 * cloud's would: what 0 on success.
 */
package com.lc.jiwo.library.lecheng.business;

import android.os.Handler;

import com.lc.jiwo.library.lecheng.business.entity.ChannelInfo;

import java.util.ArrayList;
import java.util.UUID;

public class Business {

    private static final Business instance = new Business();
    private String appId;
    private String appSecret;
    private String token;

    /**
     * A list answer: resp holds the List of ChannelInfo, mMsg the error text.
     */
    public static class RetObject {
        public Object resp;
        public String mMsg;
    }

    public static Business getInstance() {
        return instance;
    }

    public void init(String appId, String appSecret, String host) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * what 0 with the token in obj; what 1 when init has not given the credentials.
     */
    public void adminlogin(Handler handler) {
        if (appId == null || appSecret == null) {
            handler.obtainMessage(1).sendToTarget();
            return;
        }
        handler.obtainMessage(0, UUID.randomUUID().toString().replace("-", "")).sendToTarget();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void getChannelList(Handler handler) {
        answerChannels(handler);
    }

    public void getSharedDeviceList(Handler handler) {
        answerChannels(handler);
    }

    public void getBeAuthDeviceList(Handler handler) {
        answerChannels(handler);
    }

    /**
     * No camera is bound, so a logged-in account gets an empty list; without a token the request
     * fails as the cloud's would.
     */
    private void answerChannels(Handler handler) {
        RetObject object = new RetObject();
        if (token == null) {
            object.mMsg = "token为空，请先登录";
            handler.obtainMessage(-1, object).sendToTarget();
            return;
        }
        object.resp = new ArrayList<ChannelInfo>();
        handler.obtainMessage(0, object).sendToTarget();
    }
}
