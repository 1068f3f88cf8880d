// Stand-in for Bugly's CrashReport (com.tencent.bugly.crashreport; the crash-report service's served
// AAR holds no classes): crashes are reported to no server; in debug mode the start is logged.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        if (isDebug) {
            Log.i("CrashReport", "crash reports of " + context.getPackageName() + " (" + appId + ") stay on the device");
        }
    }
}
