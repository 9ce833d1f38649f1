/*
 * Drives the account settings, feedback, help and course-sharing screens through AppDriver against
 * TestServer, then checks each outcome twice: on screen and by asking the server directly through
 * ServerApi. Before each test the server is started, the recorded share list is emptied and no one
 * is signed in; after each test the driver closes its screens. openAccountSet logs a phone in and
 * waits for the settings page to show it. typeSmsCode requests a code and reads it back from
 * TeachServer. account and signsIn read the server's resulting state. The tests share
 * TeachServer's last phone and code, ShareAction.SHARED and the camera folder.
 */
package com.melnovia.teach.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.ImageView;
import com.calvevan.usermodule.ui.homepage.help.HelpActivity;
import com.calvevan.usermodule.ui.me.setting.SettingActivity;
import com.calvevan.usermodule.ui.me.setting.accountset.AccountSetActivity;
import com.calvevan.usermodule.ui.me.setting.accountset.password.ChangePwdActivity;
import com.calvevan.usermodule.ui.me.setting.accountset.phone.ChangePhoneActivity;
import com.calvevan.usermodule.ui.me.setting.feedback.FeedBackActivity;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.host.AppDriver;
import com.melnovia.teach.host.TestAccounts;
import com.melnovia.teach.host.TestServer;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.ui.course.CourseDataActivity;
import com.melnovia.teach.ui.course.ShareCourseActivity;
import com.melnovia.teach.ui.find.ShareImageActivity;
import com.melnovia.teach.ui.wallet.PaymentPsdActivity;
import com.melnovia.teach.utils.share.ShareBean;
import com.ralledor.baselibrary.utils.FileUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.TeachServer;

/** Area I and L: account settings (phone, passwords), feedback, help, and the poster and course share cards. */
// Drawn natively, as the start draws, so a poster's capture of no height fails as it does there (job 87). The whole
// class, as one sandbox in one JVM: a test in another graphics mode gets a sandbox of its own, whose stand-in can't
// take the port the first one holds.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own driver and its own set
     * of opened screens.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void closeScreens() {
        driver.close();
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Emptied here so the size-1 checks in job87 and job88 count only the share made by that
        // test.
        ShareAction.SHARED.clear();
        // Starts every test signed out, so a login from an earlier test never leaks in; job57
        // relies on this to open help without an account.
        TestAccounts.signOut(driver);
        // Lets work queued by the sign-out run before the test starts clicking.
        driver.settle(200);
    }

    private void waitText(String id, String value) {
        // Waits up to 10000 ms for the text to match, then asserts anyway, so a timeout fails with
        // the whole screen dump as its message instead of passing silently.
        driver.settleUntil(() -> value.equals(driver.text(id)), 10000);
        assertEquals(driver.screen(), value, driver.text(id));
    }

    /** Asks for an SMS code by the screen's button and, once the screen says it was sent, types the stand-in's code. */
    private void typeSmsCode(String button, String field, String phone) {
        // The count is taken before the click so that only a toast shown after it can end the
        // wait; an older toast with the same text from an earlier request cannot.
        int toasts = ShadowToast.shownToastCount();
        driver.click(button);
        driver.settleUntil(() -> ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast().startsWith("验证码已发送"), 10000);
        // Checks that the code went to the number the test typed, then enters the code the server
        // last issued.
        assertEquals(phone, TeachServer.lastPhone());
        driver.type(field, TeachServer.lastCode());
    }

    private Activity openAccountSet(String phone) {
        // Signs in by phone alone, without the driver, before the settings page opens.
        TestAccounts.login(phone);
        Activity activity = driver.openVia(AccountSetActivity::enterActivity);
        // Waiting for the phone number proves the account info has loaded, so later reads of
        // labels such as tv_login_password see the real state and not the layout default.
        waitText("tv_phone_number", phone);
        return activity;
    }

    private static LoginBean account() {
        // Blocks on a fresh account query, so it reflects what the server stored rather than what
        // the screen shows.
        return ServerApi.INSTANCE.obtain().getAccountInfo().blockingGet();
    }

    private static boolean signsIn(String phone, String password) {
        // Any RuntimeException from the blocking login counts as a refusal, so false covers a
        // wrong password and any other failed call alike.
        try {
            ServerApi.INSTANCE.obtain().psqLogin(phone, password, "").blockingGet();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static File camera() {
        // The public camera folder under external storage, where job87 and job88 expect saved
        // share images.
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    // ---- jobs ----

    // 53
    @Test
    public void job53_changeTheBoundPhone() {
        openAccountSet("13800000053");
        driver.click("tv_change_phone_number");
        assertEquals(ChangePhoneActivity.class, driver.current().getClass());
        driver.type("et_phone", "13900000053");
        typeSmsCode("tv_get_verification_code", "et_verification_code", "13900000053");
        driver.click("tv_commit");
        driver.waitToast("更换手机号成功！");
        // After the commit the app returns to the settings page, which must already show the new
        // number; the last line checks that the server holds it too.
        waitText("tv_phone_number", "13900000053");
        assertEquals(AccountSetActivity.class, driver.current().getClass());
        assertEquals("13900000053", account().getUserInfo().getPhone());
    }

    // 54
    @Test
    public void job54_setThenChangeTheLoginPassword() {
        String phone = "13800000054";
        openAccountSet(phone);
        // The label reads as unset here; the first pass through ChangePwdActivity sets the
        // password with one toast, and the second pass changes it with a different toast, so one
        // screen handles both cases.
        assertEquals("未设置", driver.text("tv_login_password"));
        driver.click("tv_change_login_password");
        assertEquals(ChangePwdActivity.class, driver.current().getClass());
        driver.type("et_phone", phone);
        typeSmsCode("tv_get_verification_code", "et_verification_code", phone);
        driver.type("et_password", "first123");
        driver.click("tv_commit");
        driver.waitToast("设置密码成功！");
        waitText("tv_login_password", "已设置");
        assertTrue(signsIn(phone, "first123"));

        driver.click("tv_change_login_password");
        assertEquals(ChangePwdActivity.class, driver.current().getClass());
        driver.type("et_phone", phone);
        typeSmsCode("tv_get_verification_code", "et_verification_code", phone);
        driver.type("et_password", "second456");
        driver.click("tv_commit");
        driver.waitToast("密码修改成功！");
        assertTrue(signsIn(phone, "second456"));
        // The old password must be refused once the second one is in place.
        assertFalse(signsIn(phone, "first123"));
    }

    // 55, and no balance appears with it
    @Test
    public void job55_setThePaymentPassword() {
        String phone = "13800000055";
        openAccountSet(phone);
        // The button label shows that no payment password exists yet; after a successful submit
        // the same view must read differently.
        assertEquals("设置支付密码", driver.text("payPsdUpdate"));
        driver.click("payPsdUpdate");
        assertEquals(PaymentPsdActivity.class, driver.current().getClass());
        assertEquals(phone, driver.text("phoneNum"));
        typeSmsCode("sendVerificationCode", "verificationNum", phone);
        driver.type("psdNum", "135790");
        driver.type("psdRsNum", "135790");
        driver.click("submit");
        driver.waitToast("设置支付密码成功");
        waitText("payPsdUpdate", "修改密码");
        // 1 marks a stored payment password; the mismatch rule below expects 0 when nothing was
        // stored.
        assertEquals(1, account().getUserInfo().getPayPassword());
        // blockingAwait throws if the server rejects the pair, so reaching the next line proves
        // the password was saved as typed.
        ServerApi.INSTANCE.obtain().checkPayPassword(phone, "135790").blockingAwait();
        assertEquals(0.0, ServerApi.INSTANCE.obtain().queryPersonSurplusMMoin().blockingGet(), 0.0);
    }

    // 56
    @Test
    public void job56_sendFeedbackFromSettings() {
        TestAccounts.login("13800000056");
        // The second argument is passed through as it stands.
        driver.openVia(c -> SettingActivity.enterActivity(c, "My13PV"));
        driver.click("rl_use_feedback");
        Activity feedback = driver.current();
        assertEquals(FeedBackActivity.class, feedback.getClass());
        driver.type("et_feedback_content", "希望增加更多户外课程");
        driver.click("rl_commit");
        // The feedback screen finishes itself once the send succeeds; a timed-out wait is caught
        // by the assert that follows.
        driver.settleUntil(feedback::isFinishing, 10000);
        assertTrue(feedback.isFinishing());
        // Checks the JSON body the server recorded for the typed text under the key advice; the
        // body is the failure message.
        assertTrue(TeachServer.feedback().toString(), TeachServer.feedback().toString().contains("\"advice\":\"希望增加更多户外课程\""));
    }

    // 57
    @Test
    public void job57_helpPageShowsTheGuideAndLeadsToFeedback() {
        driver.openVia(c -> HelpActivity.enterActivity(c, "My12PV"));
        assertEquals(HelpActivity.class, driver.current().getClass());
        assertTrue(driver.screen(), driver.screen().contains("帮助"));
        // The guide image must have a drawable set, not just an empty view.
        assertTrue(((ImageView) driver.find("iv_guide")).getDrawable() != null);
        driver.click("tv_feedback");
        assertEquals(FeedBackActivity.class, driver.current().getClass());
    }

    // 87
    @Test
    public void job87_makeSaveAndShareACoursePoster() {
        File camera = camera();
        CourseDataActivity course = (CourseDataActivity) driver.openVia(c -> CourseDataActivity.Companion.start(c, "202"));
        // Waits until the course data has loaded before opening the share menu on it.
        driver.settleUntil(() -> course.getCourseData() != null, 10000);
        driver.click("share");
        driver.click("img", 1); // 生成图片
        assertEquals(ShareImageActivity.class, driver.current().getClass());
        // The poster screen writes a QR image named after the course id into the image cache; the
        // save step only runs once that file exists.
        driver.settleUntil(() -> new File(FileUtil.getImageCachePath(), "qr_202.jpg").isFile(), 10000);
        assertTrue(new File(FileUtil.getImageCachePath(), "qr_202.jpg").isFile());
        driver.click("img", 1); // 保存图片
        // Grants the permission request that saving raises.
        driver.allow();
        driver.waitToast("保存成功");
        // Only files named share_img_202_*.jpg count, and exactly one must exist, so a second save
        // in the same folder would fail this check.
        File[] saved = camera.listFiles((dir, name) -> name.startsWith("share_img_202_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // Saving closes the poster screen and returns to the course page.
        assertEquals(course, driver.current());
        driver.click("share");
        driver.click("img", 1);
        driver.click("img", 2); // 微信好友
        driver.waitToast("分享成功");
        // One entry, because setUp emptied the list; its platform shows which menu entry was used.
        assertEquals(1, ShareAction.SHARED.size());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(0).getPlatform());
        assertEquals(course, driver.current());
    }

    // 88
    @Test
    public void job88_shareACourseQrCard() {
        File camera = camera();
        // Builds the share card's data from the server's detail for course 202, as the app would.
        ShareBean share = ServerApi.INSTANCE.obtain().coursePkgetail("202").blockingGet().getShareWebBean("202");
        Activity card = driver.openVia(c -> ShareCourseActivity.Companion.start(c, "亲子律动课", share));
        assertTrue(driver.screen(), driver.screen().contains("“亲子律动课”") && driver.screen().contains("你的随身早教专家"));
        // This card's QR image is cached under qr_null.jpg, unlike job87's qr_202.jpg, and the
        // test waits for that exact name.
        driver.settleUntil(() -> new File(FileUtil.getImageCachePath(), "qr_null.jpg").isFile(), 10000);
        driver.tap("微信");
        driver.allow();
        // The card closes itself after sharing, so its finishing ends the wait.
        driver.settleUntil(card::isFinishing, 10000);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShareAction.SHARED.size());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(0).getPlatform());
        // The shared media's URL is a local path; its folder must be the camera folder and the
        // file non-empty, so the card saved the image before handing it on.
        File image = new File(ShareAction.SHARED.get(0).getShareContent().mMedia.toUrl());
        assertEquals(camera, image.getParentFile());
        assertTrue(image.length() > 0);
    }

    // ---- rules ----

    // rule: a wrong SMS code (server "-11") is told apart and sets no password
    @Test
    public void wrongSmsCodeSetsNoPassword() {
        String phone = "13800000154";
        openAccountSet(phone);
        driver.click("tv_change_login_password");
        driver.type("et_phone", phone);
        typeSmsCode("tv_get_verification_code", "et_verification_code", phone);
        // Types a code that can never match the issued one: if the server issued 1111 it types
        // 2222, and otherwise 1111 (for example, 4831 issued gives 1111).
        driver.type("et_verification_code", TeachServer.lastCode().equals("1111") ? "2222" : "1111");
        driver.type("et_password", "first123");
        driver.click("tv_commit");
        driver.waitToast("验证码有误！请重新输入！");
        // The error keeps the user on the password screen.
        assertEquals(ChangePwdActivity.class, driver.current().getClass());
        assertFalse(signsIn(phone, "first123"));
    }

    // rule: the two payment password entries must match before anything is sent
    @Test
    public void mismatchedPaymentPasswordsSendNothing() {
        String phone = "13800000155";
        openAccountSet(phone);
        driver.click("payPsdUpdate");
        typeSmsCode("sendVerificationCode", "verificationNum", phone);
        driver.type("psdNum", "135790");
        // The two entries differ only in their last digit.
        driver.type("psdRsNum", "135791");
        driver.click("submit");
        driver.waitToast("两次密码不一致,请重新输入");
        assertEquals(PaymentPsdActivity.class, driver.current().getClass());
        // 0 shows that the client stopped before any request, so nothing was stored.
        assertEquals(0, account().getUserInfo().getPayPassword());
    }
}
