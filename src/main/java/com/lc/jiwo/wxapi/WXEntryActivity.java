/*
 * Inherits Umeng's WeChat callback activity unchanged and adds no members.
 */
package com.lc.jiwo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
