// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk; the analytics service is not served): takes
// the app key the app starts with and, when logging is on, logs it; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.i("UMConfigure", "init " + context.getPackageName() + " appkey=" + appkey + " channel=" + channel
                    + " deviceType=" + deviceType);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
