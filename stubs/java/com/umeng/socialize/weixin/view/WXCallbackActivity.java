// Stand-in for Umeng's WXCallbackActivity (com.umeng.socialize.weixin.view; service not served): the
// screen WeChat calls back into. No WeChat result reaches the stand-in, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
