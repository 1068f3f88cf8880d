/*
 * Wraps a list of OrderItem records under userNestList. Each OrderItem is a plain record of one
 * order's ids, status, fee, egg and item counts, address, name, type and video link. Values pass
 * through unchanged: setters store what they get and getters return it, with no validation, no
 * defaults beyond Java's zero and null, and no copying of the list.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

public class JiWoCustomOrderListBean extends BaseBean {
    /**
     * Null until setUserNestList is called, so callers iterating it must handle that case.
     */
    private List<OrderItem> userNestList;

    public List<OrderItem> getUserNestList() {
        return userNestList;
    }

    public void setUserNestList(List<OrderItem> userNestList) {
        this.userNestList = userNestList;
    }

    /**
     * Static nested class, so instances need no enclosing JiWoCustomOrderListBean and can be built
     * on their own.
     */
    public static class OrderItem {
        private int orderId;
        private int nestStatus;
        private String systemNo;
        /**
         * Stored as a float, which keeps roughly seven significant decimal digits, so large or
         * finely fractional fees lose precision.
         */
        private float totalFee;
        private int eggNum;
        private String address;
        private String userNestName;
        private int num;
        /**
         * An int here, matching JiWoAddJiWoBean but not the String userNestId of
         * JiWoNestBean.NestItem.
         */
        private int userNestId;
        private int nestType;
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getNestStatus() {
            return nestStatus;
        }

        public void setNestStatus(int nestStatus) {
            this.nestStatus = nestStatus;
        }

        public String getSystemNo() {
            return systemNo;
        }

        public void setSystemNo(String systemNo) {
            this.systemNo = systemNo;
        }

        public float getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(float totalFee) {
            this.totalFee = totalFee;
        }

        public String getUserNestName() {
            return userNestName;
        }

        public void setUserNestName(String userNestName) {
            this.userNestName = userNestName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getEggNum() {
            return eggNum;
        }

        public void setEggNum(int eggNum) {
            this.eggNum = eggNum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getUserNestId() {
            return userNestId;
        }

        public void setUserNestId(int userNestId) {
            this.userNestId = userNestId;
        }

        public int getNestType() {
            return nestType;
        }

        public void setNestType(int nestType) {
            this.nestType = nestType;
        }
    }
}
