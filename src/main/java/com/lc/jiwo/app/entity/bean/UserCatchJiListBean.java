/*
 * Holds the user's catch orders under nestList. Each CatchJi carries a shipping status, courier
 * details, the order number, delivery address, the nest's name and image, a count and a date, all
 * read through getters.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

/**
 * The user's catch orders with their shipping state.
 */
public class UserCatchJiListBean extends BaseBean {
    private List<CatchJi> nestList;

    public List<CatchJi> getNestList() {
        return nestList;
    }

    /**
     * CatchJi is not Serializable, so it cannot be put into an Intent extra as it is.
     */
    public static class CatchJi {
        /**
         * 1 waits for shipping, 2 is shipped.
         */
        private int status;
        /**
         * These express fields match the five in SaleOrderListBean.OrderItem by name and type.
         * Code that shows courier data can be written against the same values.
         */
        private String expressCode;
        private String expressNo;
        private String expressCompany;
        private String expressTel;
        private String expressLogo;
        private String systemNo;
        private String address;
        private String imageOne;
        private String userNestName;
        /**
         * num is an int count and createDate stays text, as in JiWoCatchJiListBean.CatchJiRecord.
         */
        private int num;
        private String createDate;

        public int getStatus() {
            return status;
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

        public String getSystemNo() {
            return systemNo;
        }

        public String getAddress() {
            return address;
        }

        public String getImageOne() {
            return imageOne;
        }

        public String getUserNestName() {
            return userNestName;
        }

        public int getNum() {
            return num;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
