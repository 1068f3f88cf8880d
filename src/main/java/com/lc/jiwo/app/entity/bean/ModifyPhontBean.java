package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of api/user/updatePhone: only state and msg.
 */
public class ModifyPhontBean extends BaseBean {
}
