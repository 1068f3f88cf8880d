package com.lc.jiwo.app.ui.mine;

import android.os.Looper;
import android.view.View;

import com.lc.jiwo.ServerTestBase;


import static org.robolectric.Shadows.shadowOf;

/** Taps as a user makes them. */
abstract class MineTestBase extends ServerTestBase {

    /** Taps a view and lets the main looper run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
