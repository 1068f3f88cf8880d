package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of api/user/otherLogin: {"state":true,"userId":"..."}, or state false with code 2 when
 * the third-party account has no phone bound yet.
 */
public class UserOtherLoginBean extends BaseBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
