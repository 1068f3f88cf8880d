/*
 * Wraps a single NestDetail under userNest. NestDetail is a Serializable record of one nest's
 * name, area, dates, counts, image and video links and id. Its fields are all Strings or ints, so
 * default Java serialization handles it without extra code.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.io.Serializable;

public class JiWoNestDetailBean extends BaseBean {
    /**
     * A single object rather than a list; it is null until setUserNest runs.
     */
    private NestDetail userNest;

    public NestDetail getUserNest() {
        return userNest;
    }

    public void setUserNest(NestDetail userNest) {
        this.userNest = userNest;
    }

    /**
     * No serialVersionUID is declared, so field changes alter the computed id and break reading of
     * earlier serialized copies.
     */
    public static class NestDetail implements Serializable {
        private String nestName;
        /**
         * Both dates are kept as raw strings; nothing here parses them, so any ordering by them is
         * textual.
         */
        private String createDate;
        private String areaName;
        private int num;
        private String expireDate;
        private int sYCount;
        private String oneImage;
        private String videoUrl;
        /**
         * Lowercase nestid is used as it stands; this id is a String.
         */
        private String nestid;

        public String getNestid() {
            return nestid;
        }

        public void setNestid(String nestid) {
            this.nestid = nestid;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getOneImage() {
            return oneImage;
        }

        public void setOneImage(String oneImage) {
            this.oneImage = oneImage;
        }

        public String getNestName() {
            return nestName;
        }

        public void setNestName(String nestName) {
            this.nestName = nestName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        /**
         * Named getsYCount, keeping the field's own casing.
         */
        public int getsYCount() {
            return sYCount;
        }

        public void setsYCount(int sYCount) {
            this.sYCount = sYCount;
        }
    }
}
