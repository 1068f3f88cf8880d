/*
 * Holds a list of NestItem entries under userNestList, each giving a nest's id, name, view type,
 * status and view phone. NestItem declares Serializable itself, and its fields are all Strings or
 * ints, so default Java serialization covers it.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

public class JiWoNestBean extends BaseBean {
    private List<NestItem> userNestList;

    public List<NestItem> getUserNestList() {
        return userNestList;
    }

    public void setUserNestList(List<NestItem> userNestList) {
        this.userNestList = userNestList;
    }

    /**
     * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
     * removing or retyping a field changes it, and earlier serialized forms then fail to read.
     */
    public static class NestItem implements Serializable {
        /**
         * A String here, while OrderItem and JiWoAddJiWoBean hold userNestId as an int.
         */
        private String userNestId;
        private String userNestName;
        private int viewType;
        private int nestStatus;
        private String viewPhone;

        public String getUserNestId() {
            return userNestId;
        }

        public void setUserNestId(String userNestId) {
            this.userNestId = userNestId;
        }

        public String getUserNestName() {
            return userNestName;
        }

        public void setUserNestName(String userNestName) {
            this.userNestName = userNestName;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getNestStatus() {
            return nestStatus;
        }

        public void setNestStatus(int nestStatus) {
            this.nestStatus = nestStatus;
        }

        public String getViewPhone() {
            return viewPhone;
        }

        public void setViewPhone(String viewPhone) {
            this.viewPhone = viewPhone;
        }
    }
}
