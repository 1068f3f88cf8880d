/*
 * Wraps a list of EggSend rows under eggList, each describing one delivery with nest name, image,
 * count, address, cycle, courier details and a status code. Unlike JiWoEggSendListBean, every row
 * carries its own address and there is no list-level address. Nothing is derived or validated:
 * each accessor reads or writes its field directly.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

public class UserEggSendListBean extends BaseBean {
    /**
     * The getter returns the same list reference that was set, so changes made through getEggList
     * are seen by every holder of this bean.
     */
    private List<EggSend> eggList;

    public List<EggSend> getEggList() {
        return eggList;
    }

    public void setEggList(List<EggSend> eggList) {
        this.eggList = eggList;
    }

    /**
     * Static nested class, so rows can be created without an outer instance.
     */
    public static class EggSend {
        private String userNestName;
        private String imageOne;
        private int num;
        private String address;
        private String eggExpressCycle;
        /**
         * Six courier fields (number, company, date, phone, code and logo) are independent
         * strings; nothing here keeps them consistent with each other or with status.
         */
        private String expressNo;
        private String expressCompany;
        /**
         * expressDate is plain text and is not parsed here.
         */
        private String expressDate;
        /**
         * An int status, 0 until set; this class does not interpret its values.
         */
        private int status;
        /**
         * systemNo is a String here, as it is in OrderItem.
         */
        private String systemNo;
        private String expressTel;
        private String expressCode;
        private String expressLogo;

        public String getExpressLogo() {
            return expressLogo;
        }

        public void setExpressLogo(String expressLogo) {
            this.expressLogo = expressLogo;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        public String getExpressTel() {
            return expressTel;
        }

        public void setExpressTel(String expressTel) {
            this.expressTel = expressTel;
        }

        public String getImageOne() {
            return imageOne;
        }

        public void setImageOne(String imageOne) {
            this.imageOne = imageOne;
        }

        public String getSystemNo() {
            return systemNo;
        }

        public void setSystemNo(String systemNo) {
            this.systemNo = systemNo;
        }

        public String getUserNestName() {
            return userNestName;
        }

        public void setUserNestName(String userNestName) {
            this.userNestName = userNestName;
        }

        public String getExpressDate() {
            return expressDate;
        }

        public void setExpressDate(String expressDate) {
            this.expressDate = expressDate;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEggExpressCycle() {
            return eggExpressCycle;
        }

        public void setEggExpressCycle(String eggExpressCycle) {
            this.eggExpressCycle = eggExpressCycle;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        public void setExpressCompany(String expressCompany) {
            this.expressCompany = expressCompany;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
