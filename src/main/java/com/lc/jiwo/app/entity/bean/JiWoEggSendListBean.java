/*
 * Pairs one address string with a list of EggSendRecord rows, each holding a cycle label, an egg
 * count and a status code.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

public class JiWoEggSendListBean extends BaseBean {
    /**
     * A single address for the whole list; the records in eggList carry none of their own.
     */
    private String address;
    private List<EggSendRecord> eggList;

    public List<EggSendRecord> getEggList() {
        return eggList;
    }

    public void setEggList(List<EggSendRecord> eggList) {
        this.eggList = eggList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public static class EggSendRecord {
        /**
         * Kept as raw text; nothing here parses or checks its format.
         */
        private String eggExpressCycle;
        private int eggNum;
        /**
         * An int status code, 0 until set.
         */
        private int eggStatus;

        public String getEggExpressCycle() {
            return eggExpressCycle;
        }

        public void setEggExpressCycle(String eggExpressCycle) {
            this.eggExpressCycle = eggExpressCycle;
        }

        public int getEggNum() {
            return eggNum;
        }

        public void setEggNum(int eggNum) {
            this.eggNum = eggNum;
        }

        public int getEggStatus() {
            return eggStatus;
        }

        public void setEggStatus(int eggStatus) {
            this.eggStatus = eggStatus;
        }
    }
}
