// Stand-in for Umeng's UMShareAPI (com.umeng.socialize; the sign-in service is not served): a
// platform counts as installed when its app's package is on the device; signing in answers, on the
// main thread, with an account made up for the platform (the same each time), or an error when the
// platform has no app key.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!PlatformConfig.isConfigured(platform)) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new IllegalStateException("no app key set for " + platform));
                    return;
                }
                Map<String, String> account = new HashMap<>();
                account.put("uid", platform.accountPrefix + "-openid-1");
                account.put("name", platform.displayName + "用户");
                account.put("iconurl", "");
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, account);
            }
        });
    }

    /** Sign-in never leaves the app here, so no result comes back for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is pending between calls, so there is nothing to save. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Nothing is held for an activity, so there is nothing to free. */
    public void release() {
    }
}
