package com.lc.jiwo.app.entity;

import com.lc.jiwo.app.net.xutl3_http.JsonImp;

/**
 * Common head of every server answer: {"state": true|false, "msg": "...", "code": n, ...}. The
 * subclasses add their own fields beside these. No field is named data, because subclasses declare
 * one of their own.
 */
public class BaseBean<T> extends JsonImp {
    private boolean state;
    private String msg;
    public int code;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
