package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Reply to changing the delivery address of a nest's eggs. Only state and msg are read.
 */
public class JiWoModifyEggSendAddressBean extends BaseBean {
}
