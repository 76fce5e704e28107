// Billing stand-in for Alipay's PayTask (the served one calls Alipay's servers and app, which the host can't reach): every order comes back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does when a payment did not go through (resultStatus 4000). */
    public synchronized String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
