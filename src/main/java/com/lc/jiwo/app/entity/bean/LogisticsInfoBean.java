package com.lc.jiwo.app.entity.bean;

/**
 * One step of a parcel's track: when it happened, where, and whether it is the current step
 * (type 0) or an earlier one (type 1).
 */
public class LogisticsInfoBean {
    private int type;
    private String acceptTime;
    private String acceptStation;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }
}
