/*
 * Holds the cart's products under data. Each CartProduct has the server's id, image, description,
 * unit price and count. It also has a selected flag and a writable num, so the cart screen can
 * tick rows and change quantities locally.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

public class ShopCartListBean extends BaseBean {
    private List<CartProduct> data;

    public List<CartProduct> getData() {
        return data;
    }

    public static class CartProduct {
        private String productId;
        private String imageOne;
        private String des;
        private float unitPrice;
        private int num;
        /**
         * Set on the phone only, when the row is ticked.
         */
        private boolean selected;

        public String getProductId() {
            return productId;
        }

        public String getImageOne() {
            return imageOne;
        }

        public String getDes() {
            return des;
        }

        public float getUnitPrice() {
            return unitPrice;
        }

        public int getNum() {
            return num;
        }

        /**
         * Only stores the value. Nothing here checks for zero, negative counts or stock.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
