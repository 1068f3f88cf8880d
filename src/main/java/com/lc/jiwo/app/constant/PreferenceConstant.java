/*
 * Names the preference keys under which user and app state is saved. Writers and readers must use
 * the same constant, because a different key string finds no stored value.
 */
package com.lc.jiwo.app.constant;

/**
 * Keys of the values PreferenceUtil stores.
 */
public class PreferenceConstant {
    public static final String KEY_APP_VERSION = "key_app_version";
    public static final String KEY_FIRST_IN_APP = "key_first_in_app";
    public static final String KEY_USER_AVATAR = "key_user_avatar";
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_USER_LOGIN_STATUS = "key_user_login_status";
    public static final String KEY_USER_NICK_NAME = "key_user_nick_name";
    public static final String KEY_USER_PHONE = "key_user_phone";
}
