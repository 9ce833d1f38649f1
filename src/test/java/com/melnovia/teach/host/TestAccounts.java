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

    /** login(phone) on a thread of its own while the driver turns the main looper, where the app's requests end. */
    public static LoginBean login(AppDriver driver, String phone) {
        LoginBean[] login = new LoginBean[1];
        Throwable[] failed = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                login[0] = login(phone);
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        thread.start();
        while (thread.isAlive()) driver.settle(50);
        if (failed[0] != null) throw new AssertionError("login " + phone, failed[0]);
        return login[0];
    }

    /** Signs out as the app does (AccountManager.logout), the main looper turning until that ends. */
    public static void signOut(AppDriver driver) {
        TestObserver<Void> done = AccountManager.INSTANCE.logout().test();
        for (int i = 0; i < 100 && !done.isTerminated(); i++) driver.settle(20);
    }

    /** Saves a signed-in user as the app does (AccountManager.saveUser), the main looper turning until that ends. */
    public static void save(AppDriver driver, LoginBean login) {
        TestObserver<Void> saved = AccountManager.INSTANCE.saveUser(login).test();
        for (int i = 0; i < 100 && !saved.isTerminated(); i++) driver.settle(50);
        saved.assertComplete();
    }
}
