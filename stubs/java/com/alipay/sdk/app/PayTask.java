// Stand-in for Alipay's PayTask (com.alipay.sdk.app; the billing service is not served): no cashier
// exists here, so every payment ends unpaid, answered in Alipay's result shape with resultStatus
// 6001 (not paid, nothing charged).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Called off the main thread with the signed order; answers at once. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + resultStatus + "};memo={支付未完成};result={}";
    }
}
