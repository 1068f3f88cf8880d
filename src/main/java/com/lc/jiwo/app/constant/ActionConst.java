/*
 * Holds the action strings that senders and receivers of in-app broadcasts must share. A receiver
 * only gets a broadcast whose action equals one in its IntentFilter, so both sides use these
 * constants rather than copied literals.
 */
package com.lc.jiwo.app.constant;

/**
 * Broadcast actions sent and received inside the app (local broadcasts, except the two the base
 * activity and OtherPay send globally). Every value is distinct.
 */
public class ActionConst {
    /**
     * Each value is com.lc.jiwo.action. followed by the constant's name after ACTION_. For
     * example, ACTION_HOME_RERESH_UI becomes com.lc.jiwo.action.HOME_RERESH_UI. A new action that
     * keeps this pattern stays distinct from the others.
     */
    public static final String ACTION_CIRCLE_LIST_RERESH_UI = "com.lc.jiwo.action.CIRCLE_LIST_RERESH_UI";
    public static final String ACTION_CIRCLE_RERESH_UI = "com.lc.jiwo.action.CIRCLE_RERESH_UI";
    public static final String ACTION_CLOSE_DIALOG = "com.lc.jiwo.action.CLOSE_DIALOG";
    public static final String ACTION_HOME_GO_CATCH_JI = "com.lc.jiwo.action.HOME_GO_CATCH_JI";
    public static final String ACTION_HOME_HAVE_READ = "com.lc.jiwo.action.HOME_HAVE_READ";
    public static final String ACTION_HOME_HAVE_UN_READ = "com.lc.jiwo.action.HOME_HAVE_UN_READ";
    public static final String ACTION_HOME_HIDE_JIWO_LIVE = "com.lc.jiwo.action.HOME_HIDE_JIWO_LIVE";
    public static final String ACTION_HOME_HIDE_LIST_LIVE = "com.lc.jiwo.action.HOME_HIDE_LIST_LIVE";
    /**
     * The RERESH spelling is part of the sent value, so renaming it on only one side stops
     * delivery.
     */
    public static final String ACTION_HOME_RERESH_UI = "com.lc.jiwo.action.HOME_RERESH_UI";
    public static final String ACTION_JIWO_CAN_PULL_REFRESH = "com.lc.jiwo.action.JIWO_CAN_PULL_REFRESH";
    public static final String ACTION_JIWO_RERESH_JIWO_INDEX = "com.lc.jiwo.action.JIWO_RERESH_JIWO_INDEX";
    public static final String ACTION_LOGIN_OTHER_PLACE = "com.lc.jiwo.action.LOGIN_OTHER_PLACE";
    public static final String ACTION_MINE_RERESH_UI = "com.lc.jiwo.action.MINE_RERESH_UI";
    public static final String ACTION_MINE_SALE_ORDER_LIST = "com.lc.jiwo.action.MINE_SALE_ORDER_LIST";
    public static final String ACTION_RESULT_ALIPAY = "com.lc.jiwo.action.RESULT_ALIPAY";
    public static final String ACTION_SALE_RERESH_UI = "com.lc.jiwo.action.SALE_RERESH_UI";
}
