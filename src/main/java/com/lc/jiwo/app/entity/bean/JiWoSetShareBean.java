package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Reply to sharing a nest with users. Only state and msg are read.
 */
public class JiWoSetShareBean extends BaseBean {
}
