/*
 * Empty BaseBean subtype with no fields, accessors or other methods.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

public class PraiseCircleBean extends BaseBean {
}
