/*
 * Drives a countdown on a TextView: each tick shows the remaining seconds and disables the view,
 * and the finish restores the send-code text and enables it again. As with any CountDownTimer,
 * callers start it with start().
 */
package com.lc.jiwo.app.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCountForTxt extends CountDownTimer {

    private TextView verifTv;

    public TimeCountForTxt(TextView verifTv, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.verifTv = verifTv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms shows "59秒".
        verifTv.setText((millisUntilFinished/1000)+"秒");
        //设置不可点击
        verifTv.setEnabled(false);
    }

    @Override
    public void onFinish() {
        verifTv.setText("发送验证码");
        verifTv.setEnabled(true);
    }
}
