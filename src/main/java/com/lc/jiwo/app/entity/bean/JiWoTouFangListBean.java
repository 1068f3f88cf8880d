/*
 * Holds a list of TouFangData rows, each tying a price-setting id to a count, an egg count and a
 * float price.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

public class JiWoTouFangListBean extends BaseBean {
    private List<TouFangData> data;

    public List<TouFangData> getData() {
        return data;
    }

    public void setData(List<TouFangData> data) {
        this.data = data;
    }

    public static class TouFangData {
        /**
         * The setting id is a String, unlike the int ids in the order beans.
         */
        private String nestPriceSettingId;
        private int num;
        private int eggNum;
        /**
         * A float keeps about seven significant digits, and decimal amounts such as 0.1 are stored
         * as the nearest binary value.
         */
        private float price;

        public String getNestPriceSettingId() {
            return nestPriceSettingId;
        }

        public void setNestPriceSettingId(String nestPriceSettingId) {
            this.nestPriceSettingId = nestPriceSettingId;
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

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }
}
