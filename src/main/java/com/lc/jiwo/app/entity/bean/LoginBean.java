/*
 * Adds the userId the server returns on login, kept as text, to the common answer head.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of api/user/login: {"state":true,"msg":"","userId":"..."}.
 */
public class LoginBean extends BaseBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
