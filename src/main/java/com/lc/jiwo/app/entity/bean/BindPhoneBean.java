/*
 * Adds the userId the server returns after binding a phone to the common answer head.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of api/user/bindPhone: {"state":true,"msg":"","userId":"..."}.
 */
public class BindPhoneBean extends BaseBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
