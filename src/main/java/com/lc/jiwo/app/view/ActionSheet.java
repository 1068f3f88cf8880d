/*
 * Bottom action sheet built as a DialogFragment. Builder puts the titles and the touch-outside
 * flag in the fragment's arguments, attaches the listener, and shows the fragment under a fixed
 * tag. onCreateDialog reads the arguments back to build the button column, and each button's tag
 * tells onClick whether it is an option or cancel. isCancel starts true and only an option click
 * clears it, so onDismiss, which runs on every close, reports how the sheet ended.
 */
package com.lc.jiwo.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * iOS-style sheet at the bottom of the screen: a column of option buttons and a cancel button
 * under them. A tap on an option reports its index to the listener and closes the sheet; cancel,
 * Back or (when allowed) a touch outside close it as cancelled. The sheet is built in code and
 * reads nothing from the theme.
 */
public class ActionSheet extends DialogFragment implements View.OnClickListener {
    /**
     * Argument keys shared by Builder.show, which writes them, and onCreateDialog, which reads
     * them back.
     */
    private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_on_touch_outside";
    private static final String TAG = "actionSheet";
    /** Tag of the cancel button; the option buttons carry their index. */
    private static final int CANCEL_INDEX = -1;

    /**
     * Held on the fragment rather than in its arguments; it may be null, and each callback checks
     * for that.
     */
    private ActionSheetListener mListener;
    /**
     * Stays true until an option is clicked; onDismiss reads it to tell a cancel from a choice.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public void setListener(ActionSheetListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments();
        // Spacing unit of 8dp for the panel's sides and bottom and for the gap above cancel;
        // options sit gap / 4 apart, e.g. at density 2.0 the gap is 16px and options are 4px
        // apart.
        int gap = dp(8);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(gap, 0, gap, gap);
        String[] titles = args.getStringArray(ARG_OTHER_BUTTON_TITLES);
        // A null title array gives a sheet with only the cancel button.
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                panel.addView(createButton(context, titles[i], i), buttonParams(gap / 4));
            }
        }
        // Cancel is added last so it sits at the bottom, and its CANCEL_INDEX tag makes onClick
        // skip the option callback.
        panel.addView(createButton(context, args.getString(ARG_CANCEL_BUTTON_TITLE), CANCEL_INDEX), buttonParams(gap));

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE));
        Window window = dialog.getWindow();
        // A transparent window background leaves only the rounded buttons visible; the gravity and
        // width settings pin the panel across the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private Button createButton(Context context, String title, int index) {
        Button button = new Button(context);
        button.setText(title);
        button.setTag(index);
        button.setAllCaps(false);
        button.setTextSize(18);
        button.setTextColor(Color.rgb(0, 122, 255));
        if (index == CANCEL_INDEX) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // White when idle, grey while pressed.
        StateListDrawable background = new StateListDrawable();
        // The pressed state must be added before the empty state set, because StateListDrawable
        // takes the first match and an empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, roundRect(Color.rgb(0xD9, 0xD9, 0xD9)));
        background.addState(new int[]{}, roundRect(Color.WHITE));
        button.setBackground(background);
        button.setOnClickListener(this);
        return button;
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(10));
        return drawable;
    }

    private LinearLayout.LayoutParams buttonParams(int topMargin) {
        // Each button fills the width and is 52dp high; only the top margin differs between
        // options and cancel.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52));
        params.topMargin = topMargin;
        return params;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 8dp at density 1.5 is 12 + 0.5, cast down to 12; 10dp at
        // density 2.75 is 27.5 + 0.5 = 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in createButton, so the cast holds for every button of this
        // sheet.
        int index = (Integer) v.getTag();
        if (index != CANCEL_INDEX) {
            // Cleared before dismiss so that the onDismiss that follows reports a choice, not a
            // cancel.
            isCancel = false;
            if (mListener != null) {
                mListener.onOtherButtonClick(this, index);
            }
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on each close, after any onOtherButtonClick, so a listener learns here whether the
        // sheet was cancelled or an option was chosen.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
    }

    /**
     * Callbacks for a chosen option's index, counted from 0 in title order, and for the sheet
     * closing with its cancel flag.
     */
    public interface ActionSheetListener {
        void onOtherButtonClick(ActionSheet actionSheet, int index);

        void onDismiss(ActionSheet actionSheet, boolean isCancel);
    }

    public static class Builder {
        private Context mContext;
        private FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Creates the fragment through Fragment.instantiate with the stored settings as arguments,
         * then attaches the listener and adds the fragment to the manager; unset titles go in as
         * null.
         */
        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_BUTTON_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_BUTTON_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);
            ActionSheet actionSheet = (ActionSheet) Fragment.instantiate(mContext, ActionSheet.class.getName(), args);
            actionSheet.setListener(mListener);
            actionSheet.show(mFragmentManager, TAG);
            return actionSheet;
        }
    }
}
