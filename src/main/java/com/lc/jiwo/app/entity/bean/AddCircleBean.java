package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of /api/thread/addThread; only state and msg are read.
 */
public class AddCircleBean extends BaseBean {
}
