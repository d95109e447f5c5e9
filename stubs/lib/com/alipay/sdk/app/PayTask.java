// Stand-in for Alipay's payment SDK (not served): no payment is made; pay() answers cancelled (6001).
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * pay() answers in Alipay's result form, resultStatus={6001};memo={...};result={}, as when the
 * user leaves the cashier without paying. Only a test's own call to setTestResultStatus changes the
 * status of the next pay() (e.g. "9000" paid).
 */
public class PayTask {

    private static String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** Test only: the next pay() answers this status ("9000" paid, "8000" confirming …). Null clears it. */
    public static synchronized void setTestResultStatus(String status) {
        testResultStatus = status;
    }

    private static synchronized String takeTestResultStatus() {
        String status = testResultStatus;
        testResultStatus = null;
        return status;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = takeTestResultStatus();
        if (status == null) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={" + (orderInfo == null ? "" : orderInfo) + "}";
    }
}
