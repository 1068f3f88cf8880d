package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of api/user/findPassword: only state and msg.
 */
public class UserForgetPwdBean extends BaseBean {
}
