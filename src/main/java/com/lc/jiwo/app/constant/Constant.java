package com.lc.jiwo.app.constant;

import android.util.Log;

/**
 * App-wide settings: debug switch, crash-report id and the log filter LogUtil applies.
 */
public class Constant {
    /** Turns on xUtils' debug log. */
    public static final boolean IS_DEBUG = true;
    /** Bugly app id, a placeholder like the other service keys. */
    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    /** Tag of the one-argument LogUtil calls. */
    public static final String TAG = "jiwo";
    /** Lowest android.util.Log level LogUtil prints. */
    public static final int LOG_LEVEL = Log.VERBOSE;
    /** Silences LogUtil entirely when true. */
    public static final boolean BLOCK_ALL = false;
    /** Uuid of the live camera channel last chosen on the home page. */
    public static String resId = "";
}
