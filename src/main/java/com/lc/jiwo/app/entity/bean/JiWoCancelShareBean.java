package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Reply to cancelling a share. Only state and msg are read.
 */
public class JiWoCancelShareBean extends BaseBean {
}
