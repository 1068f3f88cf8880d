package com.lc.jiwo.app.ui.mine;

import android.os.Looper;
import android.view.View;

import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.utils.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The seeded user logged in as LoginActivity leaves it, and taps as a user makes them. */
abstract class MineTestBase extends ServerTestBase {

    /** Taps a view and lets the main looper run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void logIn() {
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_ID, "1");
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_LOGIN_STATUS, true);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_PHONE, "13800138000");
    }
}
