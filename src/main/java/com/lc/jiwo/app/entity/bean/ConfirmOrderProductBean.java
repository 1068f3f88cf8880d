package com.lc.jiwo.app.entity.bean;

import java.io.Serializable;

/**
 * One product line of the confirm-order screen, built on the phone from the cart or the detail
 * screen and handed over in the "list" extra.
 */
public class ConfirmOrderProductBean implements Serializable {
    private String imageOne;
    private int num;
    private String des;
    private String productId;
    private float unitPrice;

    public String getImageOne() {
        return imageOne;
    }

    public void setImageOne(String imageOne) {
        this.imageOne = imageOne;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }
}
