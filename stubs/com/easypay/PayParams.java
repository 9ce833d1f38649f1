// Stand-in for EasyPay's PayParams.
package com.easypay;

import android.app.Activity;

public class PayParams {
    private Activity activity;
    private String wechatAppID;
    private PayWay payWay;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getWechatAppID() {
        return wechatAppID;
    }

    public void setWechatAppID(String wechatAppID) {
        this.wechatAppID = wechatAppID;
    }

    public PayWay getPayWay() {
        return payWay;
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }
}
