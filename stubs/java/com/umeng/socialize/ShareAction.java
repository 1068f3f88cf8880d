// Stand-in for Umeng's ShareAction (com.umeng.socialize; the share service is not served): shares
// the web page to the platform picked: onStart at once, then on the main thread onResult, or
// onError when the platform has no app key or nothing was given to share.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        final boolean shareable = web != null && PlatformConfig.isConfigured(target);
        listener.onStart(target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shareable) {
                    listener.onResult(target);
                } else {
                    listener.onError(target, new IllegalStateException("cannot share to " + target));
                }
            }
        });
    }
}
