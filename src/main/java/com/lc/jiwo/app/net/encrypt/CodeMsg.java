package com.lc.jiwo.app.net.encrypt;

/**
 * Outcome of SignUtil.checkSign: code 0 the sign is right, 1 wrong, 2 a part missing, 3 timestamp
 * too old, -1 checking failed; msg tells which.
 */
public class CodeMsg {
    public final int code;
    public final String msg;

    public CodeMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
