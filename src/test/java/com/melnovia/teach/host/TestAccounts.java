package com.melnovia.teach.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.utils.PreferencesUtil;
import io.reactivex.observers.TestObserver;
import server.TeachServer;

/** Signs a user in the way LoginDialog does (SMS code from the stand-in, signCodeLogin, AccountManager.saveUser). */
public class TestAccounts {
    public static LoginBean login(String phone) {
        PreferencesUtil.INSTANCE.setFirstStart(false);
        ServerApi.INSTANCE.obtain().verification(phone, "2").blockingGet();
        LoginBean login = ServerApi.INSTANCE.obtain().signCodeLogin(phone, TeachServer.lastCode(), "").blockingGet();
        // saveUser hops onto the main thread: let its looper run while waiting.
        TestObserver<Void> saved = AccountManager.INSTANCE.saveUser(login).test();
        while (!saved.isTerminated()) {
            if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        saved.assertComplete();
        return login;
    }
}
