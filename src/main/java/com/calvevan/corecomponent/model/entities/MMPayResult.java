/*
 * Pairs an order parameter string with a UserWalletBean. Unlike most beans here it is not
 * Serializable.
 */
package com.calvevan.corecomponent.model.entities;

import com.melnovia.teach.model.UserWalletBean;

/**
 * 支付结果bean
 */
public class MMPayResult {

    /**
     * Starts as an empty string, so reading it before any set gives "" rather than null, though
     * setOrderParam(null) can still make it null.
     */
    private String orderParam="";
    private UserWalletBean userWallet;

    public String getOrderParam() {
        return orderParam;
    }

    public void setOrderParam(String orderParam) {
        this.orderParam = orderParam;
    }

    public UserWalletBean getUserWallet() {
        return userWallet;
    }

    public void setUserWallet(UserWalletBean userWallet) {
        this.userWallet = userWallet;
    }


}
