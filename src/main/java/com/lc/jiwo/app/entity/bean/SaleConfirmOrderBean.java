/*
 * Carries the answer to placing a shop order: its numeric orderId and systemNo, a text order
 * number.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

public class SaleConfirmOrderBean extends BaseBean {
    private int orderId;
    private String systemNo;

    public int getOrderId() {
        return orderId;
    }

    public String getSystemNo() {
        return systemNo;
    }
}
