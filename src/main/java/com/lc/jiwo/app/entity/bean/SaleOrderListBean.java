/*
 * Holds a page of shop orders. Each OrderItem carries the order's id, total amount, order number,
 * address and courier details, plus a list of OrderGoodsItem lines with image, title, unit price
 * and count. The amount is sent separately from the lines and is not recomputed from them here.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

/**
 * Answer of api/order/productOrderList: one page of the user's shop orders of one status.
 */
public class SaleOrderListBean extends BaseBean {
    private List<OrderItem> orderList;

    public List<OrderItem> getOrderList() {
        return orderList;
    }

    public static class OrderItem {
        private int orderId;
        private float amount;
        private String systemNo;
        private String address;
        /**
         * The five express fields carry courier data as plain text, with no checks here.
         */
        private String expressCode;
        private String expressNo;
        private String expressCompany;
        private String expressTel;
        private String expressLogo;
        private List<OrderGoodsItem> orderProductList;

        public int getOrderId() {
            return orderId;
        }

        public float getAmount() {
            return amount;
        }

        public String getSystemNo() {
            return systemNo;
        }

        public String getAddress() {
            return address;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        public String getExpressTel() {
            return expressTel;
        }

        public String getExpressLogo() {
            return expressLogo;
        }

        public List<OrderGoodsItem> getOrderProductList() {
            return orderProductList;
        }
    }

    public static class OrderGoodsItem {
        private String oneImage;
        private String title;
        /**
         * A line's cost is unitPrice times num. For example, 9.9 times 2 gives 19.8 as a float.
         * OrderItem's amount is a separate field that this product does not change.
         */
        private float unitPrice;
        private int num;

        public String getOneImage() {
            return oneImage;
        }

        public String getTitle() {
            return title;
        }

        public float getUnitPrice() {
            return unitPrice;
        }

        public int getNum() {
            return num;
        }
    }
}
