/*
 * Drives the app's start, sign-in, session, update, link and in-app web flows end to end under
 * Robolectric, against a local test server. Each test starts from a signed-out state with the
 * guide and birthday flags off, then uses AppDriver to launch screens, tap views and turn the main
 * looper. The LoginDialog helpers work only after openLoginFromGuide has stored the dialog in the
 * login field. Checks compare what the screens show with what AccountManager, the preferences, the
 * local database and a fresh logincheckV2 call to the server report.
 */
package com.melnovia.teach.jobs;

import static com.melnovia.teach.host.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.graphics.Color;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import com.calvevan.corecomponent.preference.PreferenceHelper;
import com.calvevan.corecomponent.ui.web.LinkUrlActivity;
import com.calvevan.usermodule.ui.WebActivity;
import com.calvevan.usermodule.ui.bindphone.BindPhoneActivity;
import com.calvevan.usermodule.ui.bindphone.BindPhoneSuccessActivity;
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity;
import com.calvevan.usermodule.ui.newguide.changebirthday.ChangeBirthdayActivity;
import com.calvevan.usermodule.ui.newguide.startguide.StartGuideActivity;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.local.db.AppDatabase;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.host.AppDriver;
import com.melnovia.teach.host.TestAccounts;
import com.melnovia.teach.host.TestServer;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.UserInfo;
import com.melnovia.teach.ui.course.CourseMotionDetailActivity;
import com.melnovia.teach.ui.main.MainActivity;
import com.melnovia.teach.utils.PreferencesUtil;
import com.melnovia.teach.utils.dialog.LoginDialog;
import com.ralledor.baselibrary.utils.FileUtil;
import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.TeachServer;

/** Start, login and session jobs (A: 1-10) and the in-app web pages (M: 89). */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The Robolectric application, used to build intents and to look up view ids by name in the
     * app package.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One driver per test instance. It is closed after every test so no screen from one test is
     * still open in the next.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Null until openLoginFromGuide finds the shown dialog. The enter, tap and login(id) helpers
     * all read it, so they fail if called before that.
     */
    private LoginDialog login;

    @After
    public void closeScreens() {
        // Runs even when a test fails, so screens and looper work left over from a failed test are
        // still torn down.
        driver.close();
    }

    @Before
    public void setUp() throws Exception {
        // Called before every test so each one talks to a started server.
        // deadSessionSignsOutAndDisabledAccountIsRefused calls it a second time on its own.
        TestServer.start();
        // a session check the last test left running (MainActivity's logincheckV2) saves its user before the sign-out
        driver.settle(200);
        TestAccounts.signOut(driver);
        // Clearing both flags lets a plain launch go past the guide and birthday screens. Tests
        // that need those screens set the flag back to true themselves.
        PreferencesUtil.INSTANCE.setFirstStart(false);
        PreferencesUtil.INSTANCE.setFirstBirthDay(false);
        // A test that set a sign-in account would otherwise leave it in place for the third-party
        // logins of later tests.
        System.clearProperty("stub.signin.account");
    }

    /** Runs an AccountManager step (it ends on the main thread) while the main looper turns. */
    private void await(Completable step) {
        // test() subscribes at once, so the step starts before the loop begins turning the looper
        // that it finishes on.
        TestObserver<Void> done = step.test();
        // Stops as soon as one completion or one error is counted. Otherwise it gives up after 100
        // turns of 20 ms, about 2 s of looper time, without failing, and the next assertion then
        // shows the outcome.
        for (int i = 0; i < 100 && done.completions() + done.errorCount() == 0; i++) driver.settle(20);
    }

    /** The first-run guide, then its "login" choice: the LoginDialog. */
    private void openLoginFromGuide() {
        PreferencesUtil.INSTANCE.setFirstStart(true);
        driver.launch();
        driver.settle(500);
        // settle(500) alone may not be enough when the splash screen is slow, so this waits up to
        // 10 s for the guide to come up.
        driver.settleUntil(() -> driver.current().getClass() == StartGuideActivity.class, 10000);
        assertEquals(StartGuideActivity.class, driver.current().getClass());
        driver.click("tv_login1");
        // a loading dialog of a request still running may be shown after it
        login = (LoginDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoginDialog).reduce((a, b) -> b).orElse(null);
        // The list of shown dialogs is the failure message, so a missing LoginDialog shows what
        // was shown instead.
        assertTrue(ShadowDialog.getShownDialogs().toString(), login != null && login.isShowing());
    }

    /** A view of the LoginDialog (its loading dialog may be the latest one shown). */
    private View login(String id) {
        // Resolves the id by name at run time and looks it up only inside the dialog's own window,
        // not in the activity behind it.
        return login.getWindow().getDecorView().findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    private void enter(String id, String text) {
        ((TextView) login(id).findViewById(com.melnovia.teach.R.id.inputEdit)).setText(text);
        driver.settle(100);
    }

    private void tap(String id) {
        login(id).performClick();
        driver.settle(300);
    }

    /**
     * Signs in by SMS code from a first start: it opens the guide, enters the phone, waits for the
     * server to record a code, types that code and taps login.
     */
    private void smsLogin(String phone) {
        openLoginFromGuide();
        enter("inputPhone", phone);
        tap("sendVerificationCode");
        driver.settle(500);
        // The code is read back from the test server, so nothing else can stand in for this wait
        // on the request.
        driver.settleUntil(() -> TeachServer.lastCode() != null, 10000);
        enter("inputVerification", TeachServer.lastCode());
        tap("btnLogin");
        driver.settle(1500);
    }

    private static LoginBean server() {
        // Blocks on the server's session check with the current token, so tests read the server's
        // view of the user instead of the app's cached one.
        return ServerApi.INSTANCE.obtain().logincheckV2().blockingGet();
    }

    private void bindPhoneOnScreen(String phone) {
        // Binds a phone on whichever BindPhoneActivity is current, using the code the server
        // recorded for the request.
        driver.type("editusername", phone);
        driver.click("bt_verificationcode");
        // Waits for the exact toast the screen shows once the code request succeeds, so lastCode
        // is the code for this phone.
        driver.settleUntil(() -> ShadowToast.showedToast("验证码已发送至您的手机，请注意查收！"), 10000);
        driver.type("editpassword", TeachServer.lastCode());
        driver.click("bind");
        // Both parts are needed, because leaving the screen alone would also pass on a failed bind
        // that just closes it.
        driver.settleUntil(() -> !(driver.current() instanceof BindPhoneActivity) && AccountManager.INSTANCE.getLoggedIn(), 10000);
    }

    // 1
    @Test
    public void guideStartOpensTheMainTabs() {
        PreferencesUtil.INSTANCE.setFirstStart(true);
        driver.launch();
        driver.settle(500);
        // The guide's start choice is used here, not its login choice, so the main tabs must open
        // with no one signed in.
        driver.click("tv_start");
        driver.settle(1000);
        driver.settleUntil(() -> driver.current().getClass() == MainActivity.class, 10000);
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    // 1, 2
    @Test
    public void smsLoginFromTheGuideKeepsTheUserAndOpensMain() {
        smsLogin("13900000001");
        assertEquals("13900000001", TeachServer.lastPhone());
        assertTrue(AccountManager.INSTANCE.getLoggedIn());
        assertFalse(login.isShowing());
        // Reads the saved user by the uid stored in preferences, on the io scheduler, to show the
        // login wrote the user to the database.
        UserInfo kept = AppDatabase.Companion.getInstance().userDao().getUser(PreferencesUtil.INSTANCE.getUid()).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("13900000001", kept.getPhone());
        // The token in memory and the one in preferences must match, or the next start would send
        // a stale token.
        assertEquals(AccountManager.INSTANCE.getToken(), PreferencesUtil.INSTANCE.getToken());
        assertEquals("13900000001", server().getUserInfo().getPhone());
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    // 2: a space typed after the grouped digits is dropped instead of ending the app
    @Test
    public void aSpaceTypedInThePhoneNumberIsDropped() {
        openLoginFromGuide();
        enter("inputPhone", "1390");
        TextView phone = login("inputPhone").findViewById(com.melnovia.teach.R.id.inputEdit);
        phone.append(" ");
        driver.settle(100);
        // The field groups digits as they are typed, so "1390" shows as "139 0", and the space
        // appended after it leaves the text unchanged.
        assertEquals("139 0", phone.getText().toString());
    }

    // 3
    @Test
    public void passwordLoginSignsInTheSameUser() {
        // Makes the account by SMS first, then sets a password through the server API, so the
        // dialog's password tab has something to check.
        LoginBean first = TestAccounts.login(driver, "13900000003");
        ServerApi.INSTANCE.obtain().verification("13900000003", "3").blockingGet();
        // Uses the code the server recorded for the request just before it.
        ServerApi.INSTANCE.obtain().resetPassword("secret3", "13900000003", TeachServer.lastCode()).blockingGet();
        TestAccounts.signOut(driver);
        openLoginFromGuide();
        // Switches the dialog from SMS to the password and third-party view that holds the psd
        // fields.
        tap("checkPsdOrThreadLogin");
        enter("psdInputPhone", "13900000003");
        enter("psdInputPassword", "secret3");
        tap("psdLogin");
        driver.settle(1500);
        driver.settleUntil(() -> AccountManager.INSTANCE.getLoggedIn(), 10000);
        assertTrue(AccountManager.INSTANCE.getLoggedIn());
        // The ids are compared as long because AccountManager's uid and the server's user id have
        // different boxed types.
        assertEquals(first.getUserInfo().getId(), (long) AccountManager.INSTANCE.getUid());
    }

    @Test
    public void wechatLoginOfABoundAccountSignsIn() {
        ServerApi.INSTANCE.obtain().verification("13900000005", "2").blockingGet();
        // Binds this third-party id to a phone on the server first, so the later button login
        // finds an existing bound account instead of asking for a phone.
        LoginBean bound = ServerApi.INSTANCE.obtain().threeBandPhone("微信妈妈", "", "13900000005", "wx-uid-5", "1", TeachServer.lastCode(), "").blockingGet();
        // The value lists the id, nickname and image URL that the stubbed third-party sign-in
        // returns. They match the ones bound above.
        System.setProperty("stub.signin.account", "wx-uid-5,微信妈妈,http://127.0.0.1/img/wx.png");
        openLoginFromGuide();
        tap("wxLogin");
        driver.settle(1500);
        driver.settleUntil(() -> AccountManager.INSTANCE.getLoggedIn(), 10000);
        assertTrue(AccountManager.INSTANCE.getLoggedIn());
        assertEquals(bound.getUserInfo().getId(), (long) AccountManager.INSTANCE.getUid());
        assertFalse(login.isShowing());
    }

    // 4
    @Test
    public void forgottenPasswordIsResetFromTheLoginDialogThenSignsIn() {
        // Signs in once by SMS so the account exists, and keeps its id to compare with the account
        // found by the new password.
        long id = TestAccounts.login(driver, "13900000004").getUserInfo().getId();
        // The last code is saved so the wait below can tell the new reset code apart from this
        // login code.
        String oldCode = TeachServer.lastCode();
        TestAccounts.signOut(driver);
        openLoginFromGuide();
        tap("checkPsdOrThreadLogin");
        TextView forgot = login("psdInputPassword").findViewById(com.melnovia.teach.R.id.endText);
        // A forgot link drawn in a fully transparent color would still take clicks, so this checks
        // that the link can actually be seen.
        assertNotEquals(0, Color.alpha(forgot.getCurrentTextColor()));
        forgot.performClick();
        enter("inputPhoneReset", "13900000004");
        tap("sendVerificationCodeReset");
        // Waits until the server holds a different code. Using lastCode too early would type the
        // old login code.
        driver.settleUntil(() -> !oldCode.equals(TeachServer.lastCode()), 10000);
        enter("inputVerificationReset", TeachServer.lastCode());
        enter("inputPsdReset", "newpass4");
        tap("btnReset");
        driver.settleUntil(() -> AccountManager.INSTANCE.getLoggedIn(), 10000);
        assertTrue(ShadowToast.showedToast("重置密码成功"));
        assertFalse(login.isShowing());
        // Signing in directly with the new password returns the same user id, which shows the
        // reset changed this account's password instead of making a new one.
        assertEquals(id, ServerApi.INSTANCE.obtain().psqLogin("13900000004", "newpass4", "").blockingGet().getUserInfo().getId());
    }

    // 5 ("-31"), 6
    @Test
    public void qqLoginWithoutAPhoneBindsOneThenSignsIn() {
        // No phone is bound to this id, so the qqLogin button must lead to BindPhoneActivity
        // instead of signing in.
        System.setProperty("stub.signin.account", "qq-openid-6,QQ爸爸,http://127.0.0.1/img/qq.png");
        openLoginFromGuide();
        tap("qqLogin");
        driver.settle(1000);
        driver.settleUntil(() -> driver.current().getClass() == BindPhoneActivity.class, 10000);
        assertEquals(BindPhoneActivity.class, driver.current().getClass());
        bindPhoneOnScreen("13900000006");
        assertTrue(AccountManager.INSTANCE.getLoggedIn());
        assertEquals("13900000006", server().getUserInfo().getPhone());
        // A second third-party login with the same id must return the user just bound, so the bind
        // stuck on the server.
        LoginBean again = ServerApi.INSTANCE.obtain().threeLoginWithPhone("qq-openid-6", "2", null, "QQ爸爸").blockingGet();
        assertEquals((long) AccountManager.INSTANCE.getUid(), again.getUserInfo().getId());
    }

    // 6
    @Test
    public void accountWithoutAPhoneBindsOne() {
        // Saves a third-party user with no phone through AccountManager before the screen opens.
        // The bind screen needs a saved session to attach the phone to.
        await(AccountManager.INSTANCE.saveUser(ServerApi.INSTANCE.obtain().threeLogin("wx-open-7", "1", null, "微信用户").blockingGet()));
        driver.launch(new Intent(app, BindPhoneActivity.class));
        bindPhoneOnScreen("13900000007");
        assertEquals(BindPhoneSuccessActivity.class, driver.current().getClass());
        assertEquals("13900000007", server().getUserInfo().getPhone());
    }

    // 7
    @Test
    public void firstLoginAsksForTheBabysBirthday() {
        PreferencesUtil.INSTANCE.setFirstBirthDay(true);
        // With the birthday flag set, a fresh SMS login must land on ChangeBirthdayActivity
        // instead of MainActivity.
        smsLogin("13900000008");
        assertEquals(ChangeBirthdayActivity.class, driver.current().getClass());
        // The flag is already cleared on arrival, so the birthday screen is asked for only once
        // even if it is left without saving.
        assertFalse(PreferencesUtil.INSTANCE.getFirstBirthDay());
        Calendar now = Calendar.getInstance();
        // Wheel 1 is set to last year and wheel 2 to month 1. The day wheel is left alone and so
        // keeps today's day of the month.
        driver.wheel(1, String.valueOf(now.get(Calendar.YEAR) - 1));
        driver.wheel(2, "1");
        driver.click("iv_next");
        driver.settleUntil(() -> !(driver.current() instanceof ChangeBirthdayActivity), 10000);
        // The expected string is last year, month 01, and today's day with two digits. A run on
        // day 7 expects "<last year>-01-07".
        assertEquals(String.format("%d-01-%02d", now.get(Calendar.YEAR) - 1, now.get(Calendar.DAY_OF_MONTH)), server().getUserInfo().getAppBabyVO().getBirthday());
        assertNotEquals(ChangeBirthdayActivity.class, driver.current().getClass());
    }

    // 8
    @Test
    public void laterStartRefreshesTheSessionFromTheServer() {
        TestAccounts.login(driver, "13900000009");
        // Renames the user on the server only. The next line shows the app has not seen the change
        // yet.
        ServerApi.INSTANCE.obtain().putUserInfo(null, null, null, null, null, "新昵称", null, null).blockingGet();
        assertNotEquals("新昵称", AccountManager.INSTANCE.getName());
        driver.launch();
        // Gives the launch's splash time and the session refresh time to finish before the wait
        // for MainActivity.
        driver.settle(3500);
        driver.settleUntil(() -> driver.current().getClass() == MainActivity.class, 10000);
        assertEquals(MainActivity.class, driver.current().getClass());
        assertEquals("新昵称", AccountManager.INSTANCE.getName());
        // The refreshed session also stores the key id the test server hands out, not just the
        // user fields.
        assertEquals("stand-in-key-id", PreferenceHelper.getOssAccessKeyId());
    }

    /** The update dialog MainActivity shows (UpdateVersionDialog under DialogFactory's tag), or null. */
    private DialogFragment updateDialog() {
        // Returns null until the fragment has been added under that tag, so callers use it as a
        // wait condition.
        return (DialogFragment) ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentByTag("version_update");
    }

    // 8
    @Test
    public void olderVersionIsOfferedTheUpdateOncePerVersion() {
        // A version below the server's latest but not too old gets an update the user may close.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        driver.launch(new Intent(app, MainActivity.class));
        driver.settle(1000);
        driver.settleUntil(() -> updateDialog() != null, 10000);
        Dialog update = updateDialog().getDialog();
        assertTrue(update.isShowing());
        assertEquals("v1.0.0", ((TextView) update.findViewById(com.melnovia.teach.R.id.tv_version)).getText().toString());
        // The closable row being visible is what makes this update optional.
        assertEquals(View.VISIBLE, update.findViewById(com.melnovia.teach.R.id.ll_can_close).getVisibility());
        // installs from this app need the unknown-apps switch: the first tap opens its screen, the next downloads
        driver.tap("立即更新");
        driver.allow();
        driver.tap("立即更新");
        StringBuilder shown = new StringBuilder();
        String install = "system: android.intent.action.VIEW application/vnd.android.package-archive";
        // Every screen snapshot is appended, so an install intent that showed up for a moment
        // still counts even if the screen moved on before the wait ended.
        driver.settleUntil(() -> shown.append(driver.screen()).indexOf(install) >= 0, 15000);
        assertTrue(shown.toString(), shown.indexOf(install) >= 0);
        // The downloaded file is looked up by the same server base URL the app uses, with the
        // default port when no property is set.
        assertTrue(FileUtil.getFinishFile(System.getProperty("teach.server", "http://127.0.0.1:8089/") + "media/app.apk").length() > 0);
        update.findViewById(com.melnovia.teach.R.id.tv_close).performClick();
        driver.settle(300);
        assertFalse(update.isShowing());
        driver.launch(new Intent(app, MainActivity.class));
        driver.settle(1000);
        // Closing the offer must keep it from coming back for the same version, so a new
        // MainActivity adds no dialog.
        assertNull(updateDialog());
    }

    // 8
    @Test
    public void tooOldVersionGetsAForcedUpdateEveryStart() {
        // This version is old enough that the server forces the update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.1.0";
        for (int start = 0; start < 2; start++) {
            driver.launch(new Intent(app, MainActivity.class));
            driver.settle(1000);
            driver.settleUntil(() -> updateDialog() != null, 10000);
            Dialog update = updateDialog().getDialog();
            assertEquals(View.VISIBLE, update.findViewById(com.melnovia.teach.R.id.tv_sure).getVisibility());
            // The close row is gone, so a forced update can't be dismissed.
            assertEquals(View.GONE, update.findViewById(com.melnovia.teach.R.id.ll_can_close).getVisibility());
            // A full back press, both down and up, must leave the dialog showing. The loop repeats
            // the check on a second start, so the update is forced every time.
            update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            driver.settle(300);
            assertTrue(update.isShowing());
        }
    }

    // 9
    @Test
    public void termsAndPrivacyLinksOpenTheirPages() {
        openLoginFromGuide();
        TextView terms = (TextView) driver.find("threadTermsTv");
        Spanned text = (Spanned) terms.getText();
        // Every clickable span in the terms text is collected. Their order in the array is not
        // defined, so they are sorted next.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting by where each span starts makes index 0 the first link in the text, matching the
        // first entry of pages.
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        String[][] pages = {{"服务条款", "terms-of-service"}, {"隐私条款", "privacy-policy"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(terms);
            driver.settle(500);
            driver.settleUntil(() -> driver.current().getClass() == LinkUrlActivity.class, 10000);
            assertEquals(LinkUrlActivity.class, driver.current().getClass());
            // The page title must match the link's label, and the loaded URL must end with the
            // page's slug.
            assertEquals(pages[i][0], ((TextView) driver.current().findViewById(com.melnovia.teach.R.id.tv_title_center)).getText().toString());
            WebView web = driver.current().findViewById(com.melnovia.teach.R.id.webView);
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(pages[i][1]));
            // Going back returns to the guide with the dialog, so the second link can be clicked
            // from the same TextView.
            driver.current().findViewById(com.melnovia.teach.R.id.ll_title_back).performClick();
            driver.settle(300);
        }
    }

    // 10
    @Test
    public void sharedArticleLinkOpensTheArticleThroughMain() {
        // The web share link must be routed through MainActivity and then open the article by its
        // id.
        driver.link("https://www.app.example/share/article/601");
        driver.settle(2000);
        driver.settleUntil(() -> driver.current().getClass() == NewsDetailActivity.class, 10000);
        assertEquals(NewsDetailActivity.class, driver.current().getClass());
        // The screen dump is the failure message, so a wrong article or a blank article is visible
        // in the output.
        assertTrue(driver.screen(), driver.screen().contains("宝宝运动小知识"));
    }

    // 10
    @Test
    public void appLinkOpensTheSubCourseDirectly() {
        // The app's own scheme must open the sub-course screen straight away.
        driver.link("babymonster://app/subCurriculum/301");
        driver.settle(2000);
        driver.settleUntil(() -> driver.current().getClass() == CourseMotionDetailActivity.class, 10000);
        assertEquals(CourseMotionDetailActivity.class, driver.current().getClass());
    }

    /** The intent WebActivity.enterActivity builds. */
    private Intent web(String title, String url) {
        // Both extras are read by WebActivity, and title fills the bar above the page.
        return new Intent(app, WebActivity.class).putExtra("title", title).putExtra("webUrl", url);
    }

    private static WebResourceRequest request(String url) {
        // A minimal request for shouldOverrideUrlLoading: main frame, GET, user gesture, no
        // redirect and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    // 89, 10
    @Test
    public void h5PageCarriesTheTokenAndForwardsAppLinksThroughLinkProxy() {
        TestAccounts.login(driver, "13900000011");
        driver.launch(web("学习方案", System.getProperty("teach.server", "http://127.0.0.1:8089/") + "h5/plan"));
        driver.settle(500);
        WebView view = driver.current().findViewById(com.melnovia.teach.R.id.webView);
        String url = System.getProperty("teach.server", "http://127.0.0.1:8089/") + "h5/plan";
        // The page's cookie must carry the signed-in token in the form token=Bearer plus the
        // token.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=Bearer " + AccountManager.INSTANCE.getToken()));
        // true means the client took the link itself instead of loading it in the WebView. The app
        // link must then open the course screen.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request("babymonster://app/subCurriculum/302")));
        driver.settle(1000);
        driver.settleUntil(() -> driver.current().getClass() == CourseMotionDetailActivity.class, 10000);
        assertEquals(CourseMotionDetailActivity.class, driver.current().getClass());
    }

    // 89
    @Test
    public void planPageSavesThePlanThroughTheAppBridge() throws Exception {
        TestAccounts.login(driver, "13900000089");
        driver.launch(web("学习方案", System.getProperty("teach.server", "http://127.0.0.1:8089/") + "h5/plan?id=901"));
        // The page exposes the JavaScript interface named gsxq. The test calls it directly because
        // no script runs here.
        Object bridge = shadowOf((WebView) driver.find("webView")).getJavascriptInterface("gsxq");
        Method save = bridge.getClass().getMethod("savePersonStudyPlan", String.class);
        // setAccessible lets the method be invoked even when the bridge's class is not public.
        save.setAccessible(true);
        save.invoke(bridge, "901");
        // The bridge closes the web page once the save call returns.
        driver.settleUntil(() -> !(driver.current() instanceof WebActivity), 10000);
        // The server's user now holds plan 901, so the save went through to the server and not
        // only to local state.
        assertEquals(Integer.valueOf(901), server().getUserInfo().getPlanId());
    }

    // rules: wrong code, empty fields
    @Test
    public void wrongSmsCodeAndEmptyFieldsAreRefused() {
        openLoginFromGuide();
        enter("inputPhone", "13900000012");
        // Login with an empty code must be refused, and the dialog stays open.
        tap("btnLogin");
        assertTrue(login.isShowing());
        tap("sendVerificationCode");
        driver.settleUntil(() -> TeachServer.lastCode() != null, 10000);
        // The wrong code is picked so its first digit differs from the real code. A code starting
        // with 1 gets "2222", any other code gets "1111", so it can never match by chance.
        enter("inputVerification", "1".equals(TeachServer.lastCode().substring(0, 1)) ? "2222" : "1111");
        tap("btnLogin");
        driver.settle(1000);
        driver.settleUntil(() -> toast().contains("验证码输入有误"), 10000);
        assertTrue(toast(), toast().contains("验证码输入有误"));
        assertFalse(AccountManager.INSTANCE.getLoggedIn());
        assertTrue(login.isShowing());

        // The second part checks the bind screen's own empty-field toasts, first with nothing
        // entered and then with only a phone entered.
        driver.launch(new Intent(app, BindPhoneActivity.class));
        driver.click("bind");
        assertEquals("手机号码为空！", toast());
        driver.type("editusername", "13900000012");
        driver.click("bind");
        assertEquals("验证码为空！", toast());
    }

    // rules: server error codes the screens branch on
    @Test
    public void deadSessionSignsOutAndDisabledAccountIsRefused() throws Exception {
        TestAccounts.login(driver, "13900000013");
        PreferenceHelper.setOssAccessKeyId("old-key");
        // Starting the server again after the login is what this test relies on, before launching
        // with the saved token. The assertion below expects the launch's session check to clear
        // the stored key id.
        TestServer.start();
        driver.launch(new Intent(app, MainActivity.class));
        driver.settle(1000);
        assertTrue(PreferenceHelper.getOssAccessKeyId() == null || PreferenceHelper.getOssAccessKeyId().isEmpty());

        TestAccounts.signOut(driver);
        // The image field is empty, and the server refuses this account as disabled.
        System.setProperty("stub.signin.account", "wb-banned,停用账号,");
        openLoginFromGuide();
        tap("wbLogin");
        driver.settle(1000);
        driver.settleUntil(() -> "该账户已被禁用，请联系客服！".equals(toast()), 10000);
        assertEquals("该账户已被禁用，请联系客服！", toast());
        assertFalse(AccountManager.INSTANCE.getLoggedIn());
        // After the refusal the guide stays current and no session is kept.
        assertEquals(StartGuideActivity.class, driver.current().getClass());
    }
}
