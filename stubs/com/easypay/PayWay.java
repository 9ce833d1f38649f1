// Stand-in for EasyPay's PayWay.
package com.easypay;

public enum PayWay { WechatPay, ALiPay, UPPay }
