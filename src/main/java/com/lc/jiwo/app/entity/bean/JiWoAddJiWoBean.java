/*
 * Holds three identifiers, orderId, userNestId and systemNo, which read as 0, 0 and null until
 * their setters run.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

public class JiWoAddJiWoBean extends BaseBean {
    private int orderId;
    /**
     * Kept as an int here, whereas JiWoNestBean.NestItem keeps userNestId as a String.
     */
    private int userNestId;
    private String systemNo;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getUserNestId() {
        return userNestId;
    }

    public void setUserNestId(int userNestId) {
        this.userNestId = userNestId;
    }

    public String getSystemNo() {
        return systemNo;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
    }
}
