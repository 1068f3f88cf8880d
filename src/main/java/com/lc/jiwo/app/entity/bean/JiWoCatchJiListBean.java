/*
 * Lists one nest's catch records. Each record holds a date kept as text, a count and a shipping
 * status.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

/**
 * Catch records of one nest.
 */
public class JiWoCatchJiListBean extends BaseBean {
    private List<CatchJiRecord> list;

    public List<CatchJiRecord> getList() {
        return list;
    }

    /**
     * Here status may be 0 as well as 1 for waiting, which UserCatchJiListBean.CatchJi does not
     * list. A check reused between the two needs to treat 0 like 1.
     */
    public static class CatchJiRecord {
        private String createDate;
        private int num;
        /**
         * 0 and 1 wait for shipping, 2 is shipped.
         */
        private int status;

        public String getCreateDate() {
            return createDate;
        }

        public int getNum() {
            return num;
        }

        public int getStatus() {
            return status;
        }
    }
}
