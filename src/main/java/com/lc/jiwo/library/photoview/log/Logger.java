/*
 * Declares five log levels (v, d, i, w, e), each in two forms: message then tag, or message, tag
 * and a Throwable. Every method returns an int.
 */
package com.lc.jiwo.library.photoview.log;

public interface Logger {
    public int v(String msg, String tag);

    public int v(String msg, String tag, Throwable throwable);

    public int d(String msg, String tag);

    public int d(String msg, String tag, Throwable throwable);

    public int i(String msg, String tag);

    public int i(String msg, String tag, Throwable throwable);

    public int w(String msg, String tag);

    public int w(String msg, String tag, Throwable throwable);

    public int e(String msg, String tag);

    public int e(String msg, String tag, Throwable throwable);

}
