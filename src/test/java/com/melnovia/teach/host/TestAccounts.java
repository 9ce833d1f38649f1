package com.melnovia.teach.host;

import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.utils.PreferencesUtil;
import server.TeachServer;

/** Signs a user in the way LoginDialog does (SMS code from the stand-in, signCodeLogin, AccountManager.saveUser). */
public class TestAccounts {
    public static LoginBean login(String phone) {
        PreferencesUtil.INSTANCE.setFirstStart(false);
        ServerApi.INSTANCE.obtain().verification(phone, "2").blockingGet();
        LoginBean login = ServerApi.INSTANCE.obtain().signCodeLogin(phone, TeachServer.lastCode(), "").blockingGet();
        AccountManager.INSTANCE.saveUser(login).blockingAwait();
        return login;
    }
}
