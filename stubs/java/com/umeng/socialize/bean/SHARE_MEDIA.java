// Stand-in for Umeng's SHARE_MEDIA (com.umeng.socialize.bean; service not served): the platforms
// the app signs in with and shares to, each with the package of the app that serves it and the
// prefix and name of the identity the sign-in stand-in makes up for it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("com.sina.weibo", "sina", "微博"),
    WEIXIN("com.tencent.mm", "wx", "微信"),
    WEIXIN_CIRCLE("com.tencent.mm", "wx", "微信"),
    QQ("com.tencent.mobileqq", "qq", "QQ"),
    QZONE("com.tencent.mobileqq", "qq", "QQ");

    public final String appPackage;
    public final String accountPrefix;
    public final String displayName;

    SHARE_MEDIA(String appPackage, String accountPrefix, String displayName) {
        this.appPackage = appPackage;
        this.accountPrefix = accountPrefix;
        this.displayName = displayName;
    }
}
