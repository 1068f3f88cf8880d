package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Reply to a catch order. Only state and msg are read.
 */
public class CatchJiSuccessBean extends BaseBean {
}
