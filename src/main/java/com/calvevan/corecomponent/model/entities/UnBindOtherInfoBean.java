/*
 * Serializable wrapper around one AccountInfoBean, set and read through a plain setter and getter;
 * null until set.
 */
package com.calvevan.corecomponent.model.entities;

import com.melnovia.teach.model.AccountInfoBean;

import java.io.Serializable;

public class UnBindOtherInfoBean implements Serializable {
    private AccountInfoBean accountInfo;

    public void setAccountInfo(AccountInfoBean accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountInfoBean getAccountInfo() {
        return accountInfo;
    }

}
