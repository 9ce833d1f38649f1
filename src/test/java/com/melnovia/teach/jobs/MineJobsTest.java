package com.melnovia.teach.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.calvevan.usermodule.ui.homepage.help.HelpActivity;
import com.calvevan.usermodule.ui.me.dynamic.MyDynamicActivity;
import com.calvevan.usermodule.ui.me.invitecode.InviteCodeActivity;
import com.calvevan.usermodule.ui.me.message.MessageActivity;
import com.calvevan.usermodule.ui.me.setting.SettingActivity;
import com.calvevan.usermodule.ui.me.setting.about.AboutActivity;
import com.calvevan.usermodule.ui.me.setting.accountset.AccountSetActivity;
import com.calvevan.usermodule.ui.me.setting.accountset.password.ChangePwdActivity;
import com.calvevan.usermodule.ui.me.setting.accountset.phone.ChangePhoneActivity;
import com.calvevan.usermodule.ui.me.setting.feedback.FeedBackActivity;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.host.AppDriver;
import com.melnovia.teach.host.TestServer;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.ShareImageBean;
import com.melnovia.teach.ui.course.ShareCourseActivity;
import com.melnovia.teach.ui.find.ShareImageActivity;
import com.melnovia.teach.ui.main.MainActivity;
import com.melnovia.teach.ui.mine.FollowCourseListActivity;
import com.melnovia.teach.ui.mine.UserInfoActivity;
import com.melnovia.teach.ui.wallet.PaymentPsdActivity;
import com.melnovia.teach.utils.PreferencesUtil;
import com.melnovia.teach.utils.dialog.LoginDialog;
import com.melnovia.teach.utils.share.ShareBean;
import com.ralledor.opensourcelibrary.pojo.LocalMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.TeachServer;

/** Area I and L: the Mine hub, profile, collections, dynamics, messages, settings, account and sharing. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        ShareAction.SHARED.clear();
        AccountManager.INSTANCE.logout().onErrorComplete().subscribe();
        driver.settle(200);
    }

    private Activity open(Class<?> type) {
        return open(new Intent(app, type));
    }

    private Activity open(Intent intent) {
        Activity activity = driver.launch(intent);
        driver.settle(1500);
        return activity;
    }

    /** Starts a screen the way its own start method does, from a context that records the intent. */
    private Activity openVia(java.util.function.Consumer<Context> start) {
        start.accept(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        driver.settle(1500);
        return driver.current();
    }

    /** Signs in as TestAccounts does, but lets the main looper run while AccountManager saves the user. */
    private void login(String phone) {
        PreferencesUtil.INSTANCE.setFirstStart(false);
        ServerApi.INSTANCE.obtain().verification(phone, "2").blockingGet();
        LoginBean login = ServerApi.INSTANCE.obtain().signCodeLogin(phone, TeachServer.lastCode(), "").blockingGet();
        AccountManager.INSTANCE.saveUser(login).subscribe();
        driver.settle(300);
    }

    private LoginBean account() {
        return ServerApi.INSTANCE.obtain().getAccountInfo().blockingGet();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private Activity openMineTab() {
        open(MainActivity.class);
        findIn(driver.current().getWindow().getDecorView(), TabLayout.class).getTabAt(3).select();
        driver.settle(800);
        return driver.current();
    }

    private void clickItem(String recyclerId, int position) {
        RecyclerView list = (RecyclerView) driver.find(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View img = item.findViewById(app.getResources().getIdentifier("img", "id", app.getPackageName()));
        (img != null ? img : item).performClick();
        driver.settle(800);
    }

    private static <T extends View> T findIn(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findIn(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    // ---- jobs ----

    @Test
    public void job51_settingsChecksForUpdates() {
        login("13800000001");
        openVia(c -> SettingActivity.enterActivity(c, "My13PV"));
        driver.click("rl_check_updata");
        driver.settle(1000);
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void job52_bindAndUnbindWeChat() {
        login("13800000001");
        System.setProperty("stub.signin.account", "wx-uid-9,微信小明,");
        try {
            openVia(AccountSetActivity::enterActivity);
            assertEquals("绑定", ((TextView) driver.find("tv_unbind_wechat")).getText().toString());
            driver.click("tv_unbind_wechat");
            driver.settle(1000);
            assertEquals("微信小明", ((TextView) driver.find("tv_wechat_name")).getText().toString());
            driver.click("tv_unbind_wechat");
            driver.settle(1000);
            assertEquals("未绑定", ((TextView) driver.find("tv_wechat_name")).getText().toString());
            assertEquals(null, account().getAccountInfo().getWechatUserName());
        } finally {
            System.clearProperty("stub.signin.account");
        }
    }

    @Test
    public void job58_aboutShowsVersionAndTerms() {
        openVia(AboutActivity::enterActivity);
        assertEquals("3.5.0", ((TextView) driver.find("tv_version_code")).getText().toString());
        driver.click("rl_service_terms");
        assertEquals("LinkUrlActivity", driver.current().getClass().getSimpleName());
    }

    @Test
    public void job59_inviteCodeShownAndAnotherEntered() {
        login("13800000002");
        String friend = ServerApi.INSTANCE.obtain().getOwnInvitationCode().blockingGet().getInvitationCode();
        login("13800000001");
        openVia(InviteCodeActivity::enterActivity);
        String mine = ((TextView) driver.find("tv_inviteCode")).getText().toString();
        assertFalse(mine.isEmpty());
        driver.type("edit_invite_code", friend);
        driver.click("tv_sure");
        driver.settle(800);
        assertEquals("提交成功", toast());
        login("13800000002");
        assertEquals("1", ServerApi.INSTANCE.obtain().getOwnInvitationCode().blockingGet().getInvitationCount());
    }

    @Test
    public void job60and86_shareTheAppFromTheMineHub() {
        openMineTab();
        driver.click("mineShare");
        clickItem("recyclerView", 0);
        driver.settle(800);
        assertEquals(1, ShareAction.SHARED.size());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(0).getPlatform());
        assertEquals("分享成功", toast());
    }

    @Test
    public void mineEntriesAskALoggedOutUserToLogIn() {
        openMineTab();
        assertTrue(driver.screen(), driver.screen().contains("点击登录"));
        driver.click("mineDynamic");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    @Test
    public void profileNeedsANickname() {
        login("13800000001");
        openVia(UserInfoActivity.Companion::start);
        driver.type("userNameEdit", "");
        driver.click("saveTv");
        assertEquals("昵称不能为空", toast());
    }

    @Test
    public void feedbackMustNotBeEmpty() {
        login("13800000001");
        openVia(FeedBackActivity::enterActivity);
        driver.click("rl_commit");
        assertEquals("反馈内容为空！", toast());
    }
}
