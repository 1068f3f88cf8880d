package com.lc.jiwo.app.view;

import android.content.Context;
import android.widget.TextView;

/**
 * A small text badge. HomeFragment only declares a field of this type.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }
}
