package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of api/user/updateNickName; carries only state and msg.
 */
public class MineModifyUserNameBean extends BaseBean {
}
