/*
 * Robolectric tests that drive the Mine area's screens through AppDriver against a TestServer,
 * then check each outcome on screen and again on the server through blocking ServerApi calls.
 * Before each test, @Before starts the server, clears the recorded shares and signs out, so a test
 * that needs an account logs in itself by phone number. After each test, @After closes the
 * screens. Data is seeded while logged in as the account that should own it, and the test switches
 * accounts with TestAccounts.login when another user must act. Helpers lay out RecyclerViews at a
 * fixed size so rows exist, gather the text under a view, and wait for a condition before
 * asserting it once more.
 */
package com.melnovia.teach.jobs;

import static com.melnovia.teach.host.AppDriver.toast;
import static com.melnovia.teach.host.AppDriver.findText;
import static com.melnovia.teach.host.AppDriver.findIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.usermodule.ui.homepage.help.HelpActivity;
import com.calvevan.usermodule.ui.me.dynamic.MyDynamicActivity;
import com.calvevan.usermodule.ui.me.invitecode.InviteCodeActivity;
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity;
import com.calvevan.usermodule.ui.me.message.MessageActivity;
import com.calvevan.usermodule.ui.me.message.messagedt.MessagePraiseListFragment;
import com.calvevan.usermodule.ui.me.setting.SettingActivity;
import com.calvevan.usermodule.ui.me.setting.about.AboutActivity;
import com.calvevan.usermodule.ui.me.setting.accountset.AccountSetActivity;
import com.calvevan.usermodule.ui.me.setting.accountset.password.ChangePwdActivity;
import com.calvevan.usermodule.ui.me.setting.accountset.phone.ChangePhoneActivity;
import com.calvevan.usermodule.ui.me.setting.feedback.FeedBackActivity;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.host.AppDriver;
import com.melnovia.teach.host.TestAccounts;
import com.melnovia.teach.host.TestServer;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.ShareImageBean;
import com.melnovia.teach.ui.course.ShareCourseActivity;
import com.melnovia.teach.ui.find.ShareImageActivity;
import com.melnovia.teach.ui.main.MainActivity;
import com.melnovia.teach.ui.mine.FollowCourseListActivity;
import com.melnovia.teach.ui.mine.UserInfoActivity;
import com.melnovia.teach.ui.wallet.PaymentPsdActivity;
import com.melnovia.teach.view.LabelBarView;
import com.melnovia.teach.utils.PreferencesUtil;
import com.melnovia.teach.utils.dialog.LoginDialog;
import com.melnovia.teach.utils.share.ShareBean;
import com.ralledor.opensourcelibrary.pojo.LocalMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Area I and L: the Mine hub, profile, collections, dynamics, messages, settings, account and sharing. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * The application object is used to build intents, to reach the cache directory for the avatar
     * file and to look up view ids by name.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 builds a new test instance for every test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void closeScreens() {
        // Runs even when a test fails, so screens left open do not carry into the next test.
        driver.close();
    }

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        // Shares are recorded in ShareAction.SHARED. Emptying it here lets the share test expect
        // exactly one entry.
        ShareAction.SHARED.clear();
        // Every test therefore starts logged out. The tests that check login prompts rely on this
        // and never log out themselves.
        TestAccounts.signOut(driver);
        driver.settle(200);
    }

    private LoginBean account() {
        // Reads the account of whoever is logged in at that moment, so callers must hold the
        // matching session.
        return ServerApi.INSTANCE.obtain().getAccountInfo().blockingGet();
    }

    private Activity openMineTab() {
        driver.open(new Intent(app, MainActivity.class));
        // Selects the tab at index 3, which these tests use as the Mine hub. getTabAt returns null
        // when there is no such tab, and this line would then throw.
        findIn(driver.current().getWindow().getDecorView(), TabLayout.class).getTabAt(3).select();
        driver.settle(800);
        return driver.current();
    }

    /**
     * Clicks the child with the resource id named "img" when the row has one, and otherwise clicks
     * the row itself. The share sheet's first target is reached this way.
     */
    private void clickItem(String recyclerId, int position) {
        RecyclerView list = (RecyclerView) driver.find(recyclerId);
        // The list gets an exact width of 1080 and a height of at most 1920, then is laid out.
        // Without this it has no view holders, and findViewHolderForAdapterPosition returns null,
        // which makes .itemView throw. A position that falls outside the 1920 px height fails the
        // same way.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View img = item.findViewById(app.getResources().getIdentifier("img", "id", app.getPackageName()));
        (img != null ? img : item).performClick();
        driver.settle(800);
    }

    /**
     * Static and click-free, so texts() and the tests can reach row views without settling the
     * looper.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts under a view, lists laid out first. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A non-empty list is laid out before its children are read, because an unlaid list has no
        // child views and its rows' text would be missed. The row that is returned is ignored,
        // since only the layout side effect matters.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0)
            row((RecyclerView) view, 0);
        // Each TextView's text is followed by a newline, and then its children are visited depth
        // first. A search for a word can therefore match text in any descendant, hidden ones
        // included.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    private static boolean loginDialogShowing() {
        // Dismissed dialogs remain in ShadowDialog's list, so isShowing is checked as well as the
        // type.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoginDialog && d.isShowing());
    }

    private void waitText(String id, String text) {
        // contentEquals compares the CharSequence directly. The assertEquals that follows turns a
        // wait that ran out into a failure that shows the actual text.
        driver.settleUntil(() -> text.contentEquals(((TextView) driver.find(id)).getText()), 10000);
        assertEquals(text, ((TextView) driver.find(id)).getText().toString());
    }

    private void clickText(View root, String text) {
        // The view that findText returns is clicked, and a short settle follows so the click's
        // effects land before the next step.
        findText(root, text).performClick();
        driver.settle(300);
    }

    private String myTweet(String text) {
        // Posts a text-only tweet as the current user, then returns the id of the first entry on
        // page 1 of size 10. The tests treat that entry as the newest, which relies on the server
        // listing the latest first.
        ServerApi.INSTANCE.obtain().insertTweetByUser("", "", text, "", "TEXT").blockingAwait();
        return ServerApi.INSTANCE.obtain().getMyTweetList(1, 10).blockingGet().getList().get(0).getId();
    }

    // ---- jobs ----

    @Test
    public void job46_editProfileAvatarAndBabySexAndBirthday() throws Exception {
        // Each test uses its own phone number, so server data from one test does not show up in
        // another.
        TestAccounts.login(driver, "13800000046");
        UserInfoActivity screen = (UserInfoActivity) driver.openVia(UserInfoActivity.Companion::start);
        driver.click("userIcon");
        driver.allow();
        driver.click("tv_select_photo");
        File photo = new File(app.getCacheDir(), "me.png");
        // ImageIO writes a real 24×24 RGB PNG into the cache directory. Its length in bytes is
        // later compared with the uploaded copy.
        ImageIO.write(new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        driver.pick(photo);
        driver.type("userNameEdit", "豆豆爸");
        driver.click("userSex");
        View window = screen.getWindow().getDecorView();
        NumberPicker sex = findIn(window, NumberPicker.class);
        assertNotNull(driver.screen(), sex);
        // Index 1 of the sex picker is chosen. The save is later expected to report the gender
        // "女", so that is what index 1 must map to.
        sex.setValue(1);
        clickText(window, "确定");
        driver.click("userBirthday");
        Calendar birthday = Calendar.getInstance();
        // Calendar months are zero-based, so the MAY constant is needed to produce the
        // "2023-05-06" that is asserted later.
        birthday.set(2023, Calendar.MAY, 6);
        // The date is set directly on the screen's time picker, and its confirm button is clicked
        // inside that picker dialog's own window, not the activity's.
        screen.getPvTime().setDate(birthday);
        clickText(screen.getPvTime().getDialog().getWindow().getDecorView(), "确定");
        driver.click("saveTv");
        // Saving finishes the screen, so waiting for isFinishing means the save round trip is done
        // before the toast and the server are checked.
        driver.settleUntil(screen::isFinishing, 15000);

        assertEquals("保存成功", toast());
        LoginBean me = account();
        assertEquals("豆豆爸", me.getUserInfo().getNickName());
        assertEquals("女", me.getUserInfo().getAppBabyVO().getGender());
        assertEquals("2023-05-06", me.getUserInfo().getAppBabyVO().getBirthday());
        // The message argument prints the actual URL when it lacks "/oss/".
        assertTrue(me.getUserInfo().getImageUrl(), me.getUserInfo().getImageUrl().contains("/oss/"));
        long size = 0;
        // Reads the uploaded image back one byte at a time and counts the bytes. A count equal to
        // photo.length shows the whole file arrived.
        try (InputStream in = new URL(me.getUserInfo().getImageUrl()).openStream()) {
            while (in.read() >= 0) size++;
        }
        assertEquals(photo.length(), size);
        // Reopening the screen checks that the saved values are loaded back into the LabelBarView
        // subtitles, not just kept in memory.
        driver.openVia(UserInfoActivity.Companion::start);
        assertEquals("女", ((LabelBarView) driver.find("userSex")).getTvSubtitle());
        assertEquals("2023-05-06", ((LabelBarView) driver.find("userBirthday")).getTvSubtitle());
        // an unsaved name asks before leaving, and the question outlives a rotation
        driver.type("userNameEdit", "豆豆妈");
        driver.click("titleBack");
        // Recreating the activity after the back tap simulates a configuration change. tv_message
        // is then read from the rebuilt screen.
        driver.current().recreate();
        driver.settle(500);
        assertEquals("尚未保存，是否退出？", driver.text("tv_message"));
        driver.click("tv_over");
        // After tv_over, no recorded dialog may still be showing.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
    }

    @Test
    public void job47_collectionsAreListedByType() {
        TestAccounts.login(driver, "13800000047");
        // The first argument is the same type key that getFavority takes later. The "9" entry is
        // the one the star tap must remove.
        ServerApi.INSTANCE.obtain().addUserFavority("9", "301").blockingAwait();
        ServerApi.INSTANCE.obtain().addUserFavority("3", "602").blockingAwait();
        ServerApi.INSTANCE.obtain().addUserFavority("4", "701").blockingAwait();
        openMineTab();
        driver.click("mineFollow");
        FollowCourseListActivity screen = (FollowCourseListActivity) driver.current();
        // The size check comes first so that get(0) cannot run before the four pages exist.
        driver.settleUntil(() -> screen.getFragments().size() == 4 && texts(screen.getFragments().get(0).getView()).contains("俯卧抬头练习"), 10000);
        // A title expected only under page 2 must not appear on page 0, which shows the lists are
        // split by type.
        assertFalse(texts(screen.getFragments().get(0).getView()).contains("爬行的好处"));
        ((ViewPager) driver.find("vp")).setCurrentItem(2);
        // Moving the ViewPager to item 2 lets that page load its list before it is read.
        driver.settleUntil(() -> texts(screen.getFragments().get(2).getView()).contains("爬行的好处"), 10000);
        assertFalse(texts(screen.getFragments().get(2).getView()).contains("俯卧抬头练习"));
        ((ViewPager) driver.find("vp")).setCurrentItem(3);
        driver.settleUntil(() -> texts(screen.getFragments().get(3).getView()).contains("今天宝宝学会翻身啦"), 10000);
        assertTrue(texts(screen.getFragments().get(3).getView()).contains("今天宝宝学会翻身啦"));
        // the star on a listed course takes it out of the collection on the server
        row(screen.getFragments().get(0).getView().findViewById(R.id.latelyRv), 0).findViewById(R.id.courseFollow).performClick();
        // Waits on the server instead of the screen, so the removal must reach the server and not
        // just change the icon.
        driver.settleUntil(() -> ServerApi.INSTANCE.obtain().getFavority(1, 20, "9").blockingGet().getList().isEmpty(), 10000);
        assertTrue(ServerApi.INSTANCE.obtain().getFavority(1, 20, "9").blockingGet().getList().isEmpty());
    }

    @Test
    public void job48_myDynamicsListedCollectedAndOneDeleted() {
        TestAccounts.login(driver, "13800000048");
        // The second tweet is posted last, so it becomes row 0 in the list.
        myTweet("第一条动态");
        myTweet("第二条动态");
        openMineTab();
        driver.click("mineDynamic");
        assertEquals(MyDynamicActivity.class, driver.current().getClass());
        driver.settleUntil(() -> texts(driver.find("recyclerView")).contains("第二条动态"), 10000);
        // Tapping iv_collection twice on the same row toggles it. The first tap must report the
        // collect toast, and the second the cancel toast.
        row((RecyclerView) driver.find("recyclerView"), 0).findViewById(R.id.iv_collection).performClick();
        driver.waitToast("收藏成功");
        row((RecyclerView) driver.find("recyclerView"), 0).findViewById(R.id.iv_collection).performClick();
        driver.waitToast("取消收藏");
        // iv_focuson opens a menu. tv_content and then btn_pos confirm deleting row 0, which is
        // the second tweet.
        row((RecyclerView) driver.find("recyclerView"), 0).findViewById(R.id.iv_focuson).performClick();
        driver.settle(300);
        driver.click("tv_content");
        driver.click("btn_pos");
        driver.waitToast("删除该动态成功！");

        // The server check confirms that only the first tweet remains, independent of what the
        // list shows.
        List<HotTweetBean> left = ServerApi.INSTANCE.obtain().getMyTweetList(1, 10).blockingGet().getList();
        assertEquals(1, left.size());
        assertEquals("第一条动态", left.get(0).getText());
        // The deleted tweet must also leave the on-screen list without the screen being reopened.
        driver.settleUntil(() -> !texts(driver.find("recyclerView")).contains("第二条动态"), 10000);
        assertTrue(texts(driver.find("recyclerView")).contains("第一条动态"));
    }

    @Test
    public void job48_emptyDynamicsStillRefreshLater() {
        TestAccounts.login(driver, "13800000248");
        openMineTab();
        driver.click("mineDynamic");
        // The view with id "title" is expected to become visible for an account with no dynamics.
        driver.settleUntil(() -> driver.find("title").getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, driver.find("title").getVisibility());
        // The tweet is added after the screen has loaded, so it can only appear through the
        // refresh posted next.
        myTweet("后来的动态");
        RxBus.getInstance().post("tag_refresh_my_dynamic"); // as liking a dynamic in its detail does
        driver.settleUntil(() -> texts(driver.find("recyclerView")).contains("后来的动态"), 10000);
        assertTrue(driver.screen(), texts(driver.find("recyclerView")).contains("后来的动态"));
    }

    @Test
    public void job49_messagesShowNoticesCommentsAndLikes() {
        TestAccounts.login(driver, "13800000049");
        // The tweet's id is kept so the second account can comment on it and like it.
        String tweet = myTweet("宝宝会走路了");
        TestAccounts.login(driver, "13800000149");
        // Account 149 comments with type 4 and likes the tweet, which gives account 049 one
        // comment message and one like message.
        ServerApi.INSTANCE.obtain().actionSaveCommentType(4, tweet, "真棒").blockingGet();
        ServerApi.INSTANCE.obtain().addPraise(tweet).blockingGet();
        TestAccounts.login(driver, "13800000049");
        // The screen is opened with the source name "My10PV".
        driver.openVia(c -> MessageActivity.enterActivity(c, "My10PV"));
        // Waits for both the sample notice and the like red dot, since they can arrive separately.
        driver.settleUntil(() -> texts(driver.root()).contains("欢迎使用（示例通知）") && driver.find("iv_praise_red_dot").getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, driver.find("iv_comment_red_dot").getVisibility());
        assertEquals(View.VISIBLE, driver.find("iv_praise_red_dot").getVisibility());
        assertTrue(texts(driver.root()), texts(driver.root()).contains("2024-01-01"));
        driver.click("rl_message_comment");
        driver.settleUntil(() -> texts(driver.root()).contains("真棒"), 10000);
        // A comment made moments earlier is expected to carry the relative time label "刚刚".
        assertTrue(texts(driver.root()), texts(driver.root()).contains("刚刚"));
        driver.click("rl_message_praise");
        driver.settleUntil(() -> texts(driver.root()).contains("赞了这条动态"), 10000);
        // The like list is a child fragment of the fragment in fl_content. If no
        // MessagePraiseListFragment is found, nothing is clicked and the wait below fails.
        Fragment host = ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        for (Fragment page : host.getChildFragmentManager().getFragments())
            if (page instanceof MessagePraiseListFragment)
                row(page.getView().findViewById(R.id.rv_me_message), 0).findViewById(R.id.ll_item_content).performClick();
        driver.settleUntil(() -> driver.current() instanceof DynamicDetailActivity, 10000);
        assertEquals(DynamicDetailActivity.class, driver.current().getClass());
    }

    @Test
    public void job49_messagesOpenedWithoutASessionDoNotCrash() {
        // No login happens here, so the message screen opens with no session.
        driver.openVia(c -> MessageActivity.enterActivity(c, "My10PV"));
        driver.settle(1500);
        // Any file in the crash folder under files fails the test. list() returns null when the
        // folder is absent, which counts as zero.
        String[] crashes = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").list();
        assertEquals(0, crashes == null ? 0 : crashes.length);
    }

    @Test
    public void job50_mineHubShowsTheAccountAndOpensItsEntries() {
        TestAccounts.login(driver, "13800000050");
        openMineTab();
        // The nickname ends with the last four digits of the login number: 13800000050 gives
        // "用户0050", and 13800000001 gives "用户0001" further down.
        assertEquals("用户0050", ((TextView) driver.find("userName")).getText().toString());
        // Each pair holds a view id name and the simple class name of the screen that id must
        // open.
        String[][] entries = {{"userName", "UserInfoActivity"}, {"mineFollow", "FollowCourseListActivity"}, {"mineDynamic", "MyDynamicActivity"},
                {"mineMessage", "MessageActivity"}, {"mineSetting", "SettingActivity"}};
        for (String[] entry : entries) {
            driver.click(entry[0]);
            assertEquals(entry[1], driver.current().getClass().getSimpleName());
            // After each back press, the test waits until MainActivity is on top again so that
            // every entry is clicked from the hub.
            driver.current().onBackPressed();
            driver.settle(300);
            driver.settleUntil(() -> driver.current().getClass() == MainActivity.class, 10000);
            assertEquals(MainActivity.class, driver.current().getClass());
        }
    }

    @Test
    public void job51_logOutFromSettingsLeavesTheMineHubLoggedOut() {
        TestAccounts.login(driver, "13800000051");
        openMineTab();
        driver.click("mineSetting");
        driver.click("rl_logout");
        // dialogSubmit confirms the logout dialog that rl_logout opens.
        driver.click("dialogSubmit");
        driver.settleUntil(() -> !AccountManager.INSTANCE.getLoggedIn() && driver.current() instanceof MainActivity, 10000);
        assertFalse(AccountManager.INSTANCE.getLoggedIn());
        // Logging out must leave the stored token as an empty string.
        assertEquals("", PreferencesUtil.INSTANCE.getToken());
        driver.settleUntil(() -> "点击登录".contentEquals(((TextView) driver.find("userName")).getText()), 10000);
        assertEquals(MainActivity.class, driver.current().getClass());
        // Once logged out, tapping the name shows the LoginDialog instead of the profile.
        driver.click("userName");
        assertTrue(loginDialogShowing());
    }

    @Test
    public void job51_settingsChecksForUpdates() {
        TestAccounts.login(driver, "13800000001");
        // The settings screen is opened with the source name "My13PV".
        driver.openVia(c -> SettingActivity.enterActivity(c, "My13PV"));
        driver.click("rl_check_updata");
        driver.waitToast("当前已是最新版本");
    }

    @Test
    public void job52_bindAndUnbindWeChatThenDeleteTheAccount() {
        TestAccounts.login(driver, "13800000052");
        // The system property is read during the bind step. The second comma-separated field is
        // the name later expected in tv_wechat_name. The finally block clears it so other tests do
        // not see it.
        System.setProperty("stub.signin.account", "wx-uid-9,微信小明,");
        try {
            driver.openVia(AccountSetActivity::enterActivity);
            // An unbound account shows "绑定" on the button that is also used to unbind.
            assertEquals("绑定", ((TextView) driver.find("tv_unbind_wechat")).getText().toString());
            driver.click("tv_unbind_wechat");
            waitText("tv_wechat_name", "微信小明");
            driver.click("tv_unbind_wechat");
            waitText("tv_wechat_name", "未绑定");
            // After unbinding, the server must also hold no name.
            assertEquals(null, account().getAccountInfo().getWechatUserName());
            // The uid is kept so that logging in again with the same number after deletion must
            // produce a different uid, which proves the old account was removed.
            Long uid = AccountManager.INSTANCE.getUid();
            driver.tap("注销账户");
            driver.tap("确认注销");
            driver.settleUntil(() -> !AccountManager.INSTANCE.getLoggedIn() && !(driver.current() instanceof AccountSetActivity), 10000);
            assertFalse(AccountManager.INSTANCE.getLoggedIn());
            assertFalse(driver.screen(), driver.current() instanceof AccountSetActivity);
            TestAccounts.login(driver, "13800000052");
            assertNotEquals(uid, AccountManager.INSTANCE.getUid());
        } finally {
            System.clearProperty("stub.signin.account");
        }
    }

    @Test
    public void job58_aboutShowsVersionAndTerms() {
        driver.openVia(AboutActivity::enterActivity);
        assertEquals("3.5.0", ((TextView) driver.find("tv_version_code")).getText().toString());
        driver.click("rl_service_terms");
        // Compared by simple name, so the class does not need to be imported.
        assertEquals("LinkUrlActivity", driver.current().getClass().getSimpleName());
    }

    @Test
    public void job59_inviteCodeShownAndAnotherEntered() {
        TestAccounts.login(driver, "13800000002");
        // The friend's code is read while logged in as 002. The session then switches to 001,
        // which enters it.
        String friend = ServerApi.INSTANCE.obtain().getOwnInvitationCode().blockingGet().getInvitationCode();
        TestAccounts.login(driver, "13800000001");
        driver.openVia(InviteCodeActivity::enterActivity);
        // Waits until the screen shows its own code before the friend's code is typed.
        driver.settleUntil(() -> ((TextView) driver.find("tv_inviteCode")).getText().length() > 0, 10000);
        String mine = ((TextView) driver.find("tv_inviteCode")).getText().toString();
        assertFalse(mine.isEmpty());
        driver.type("edit_invite_code", friend);
        driver.click("tv_sure");
        driver.waitToast("提交成功");
        TestAccounts.login(driver, "13800000002");
        // Back as 002, the invitation count comes back as the string "1", not a number.
        assertEquals("1", ServerApi.INSTANCE.obtain().getOwnInvitationCode().blockingGet().getInvitationCount());
    }

    @Test
    public void job60and86_shareTheAppFromTheMineHub() {
        // Sharing needs no login, so this runs with the signed-out session from @Before.
        openMineTab();
        driver.click("mineShare");
        clickItem("recyclerView", 0);
        driver.settleUntil(() -> "分享成功".equals(toast()), 10000);
        // The list was cleared in @Before, so exactly one entry means this tap produced exactly
        // one share.
        assertEquals(1, ShareAction.SHARED.size());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(0).getPlatform());
        assertEquals("分享成功", toast());
    }

    @Test
    public void mineEntriesAskALoggedOutUserToLogIn() {
        openMineTab();
        // driver.screen() also serves as the failure message, showing what the hub displayed.
        assertTrue(driver.screen(), driver.screen().contains("点击登录"));
        driver.click("mineDynamic");
        assertTrue(loginDialogShowing());
        // The login prompt must keep the user on MainActivity instead of opening the dynamics
        // screen.
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    @Test
    public void profileNeedsANicknameAndABabyBirthday() {
        TestAccounts.login(driver, "13800000001");
        driver.openVia(UserInfoActivity.Companion::start);
        driver.type("userNameEdit", "");
        driver.click("saveTv");
        // The nickname is checked before the birthday. An empty name reports its own toast, and
        // only a filled name reaches the birthday check.
        assertEquals("昵称不能为空", toast());
        driver.type("userNameEdit", "豆豆爸");
        driver.click("saveTv");
        assertEquals("宝宝生日不能为空", toast());
        // Both failed saves must leave the server's nickname untouched.
        assertEquals("用户0001", account().getUserInfo().getNickName());
    }

    @Test
    public void feedbackMustNotBeEmpty() {
        TestAccounts.login(driver, "13800000001");
        driver.openVia(FeedBackActivity::enterActivity);
        // Submitting with no text must show the empty-content toast.
        driver.click("rl_commit");
        assertEquals("反馈内容为空！", toast());
    }
}
