package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of api/user/checkOldPhone: only state and msg.
 */
public class CheckOldPhontBean extends BaseBean {
}
