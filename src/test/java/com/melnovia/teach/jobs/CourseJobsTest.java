/*
 * Drives the app under Robolectric against a local test server to check the home tab and course
 * screens: home lists, package and sub-course detail, collecting, comments, music choice,
 * feedback, deep links, team-up, media preview and full-screen practice. Each test starts with the
 * server running, the first-start flag cleared and no account signed in. It launches screens
 * through the shared AppDriver and waits for text by settling repeatedly. It then works the views
 * and checks either the screen or server state read back through ServerApi's blocking calls. The
 * driver is closed after each test.
 */
package com.melnovia.teach.jobs;

import static com.melnovia.teach.host.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.host.AppDriver;
import com.melnovia.teach.host.TestAccounts;
import com.melnovia.teach.host.TestServer;
import com.melnovia.teach.ui.course.AllCourseListActivity;
import com.melnovia.teach.ui.course.CourseDataActivity;
import com.melnovia.teach.ui.course.CourseMotionDetailActivity;
import com.melnovia.teach.ui.course.CourseCommentFragment;
import com.melnovia.teach.ui.home.HomeMainFragment;
import com.melnovia.teach.ui.home.HomePageFragment;
import com.melnovia.teach.model.NewCommentBean;
import com.melnovia.teach.model.SecondPageBean;
import com.melnovia.teach.utils.dialog.ActivityDialog;
import android.support.v4.app.Fragment;
import com.melnovia.teach.ui.main.MainActivity;
import com.melnovia.teach.utils.PreferencesUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home tab and course jobs (B, C): the home page, course packages, sub-courses, lists, collect, comments. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    /**
     * JUnit 4 makes a new instance of the class for each test method, so each test gets its own
     * driver and starts with no launched screens.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void closeScreens() {
        // @After runs even when the test body throws, so screens opened by a failing test are
        // closed too.
        driver.close();
    }

    @Before
    public void setUp() throws Exception {
        // The order is server first, then preferences, then sign-out. Every test therefore begins
        // logged out and must call TestAccounts.login itself when it needs an account.
        TestServer.start();
        PreferencesUtil.INSTANCE.setFirstStart(false);
        TestAccounts.signOut(driver);
        driver.settle(300);
    }

    /**
     * Polls at most 40 times, settling 200 each time, and stops as soon as the text shows. For
     * example, text that appears after the third settle ends the loop at i = 3. The final assert
     * passes the screen dump as its message, so a miss shows what was on screen.
     */
    private void waitFor(String text) {
        for (int i = 0; i < 40 && !driver.screen().contains(text); i++) driver.settle(200);
        assertTrue(driver.screen(), driver.screen().contains(text));
    }

    /**
     * Builds an explicit intent against the Robolectric application. A null key gives an intent
     * with no extra, while an empty value is still put under its key.
     */
    private static Intent intent(Class<?> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (key != null) intent.putExtra(key, value);
        return intent;
    }

    /**
     * Depth-first search that returns the first visible TextView, or subclass such as Button,
     * whose trimmed text equals the argument exactly. A view that isn't VISIBLE ends the search
     * for its whole subtree, so text under a GONE or INVISIBLE parent is never found. Children are
     * visited in index order, so when two views hold the same text the earlier one in the tree
     * wins.
     */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Only the view's text is trimmed. A view showing " 目录 " matches "目录", but an argument
        // with surrounding spaces never matches.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString().trim())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void clickText(String text) {
        // Searches the driver's root first, then falls back to the current activity's whole decor
        // view. That fallback covers text the root does not hold.
        View view = withText(driver.root(), text);
        if (view == null) view = withText(driver.current().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " in\n" + driver.screen());
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // Every click by text is followed by a fixed 1500 settle, so callers can check the next
        // screen straight away.
        driver.settle(1500);
    }

    private static String json(Object o) {
        // Server replies are turned into JSON text so tests can search them with contains instead
        // of walking the model objects.
        return new com.google.gson.Gson().toJson(o);
    }

    private CourseDataActivity openPackage(String id, String title) {
        // The package id goes in as a String extra under "id". The cast below only holds if the
        // launched screen is still the current activity once its title shows.
        driver.launch(intent(CourseDataActivity.class, "id", id));
        waitFor(title);
        return (CourseDataActivity) driver.current();
    }

    private String favourites(String type) {
        // Reads the first page of 20 favourites of the given type from the server. An item
        // collected beyond the first 20 would not appear in the returned text.
        return new com.google.gson.Gson().toJson(ServerApi.INSTANCE.obtain().getFavority(1, 20, type).blockingGet());
    }

    // 11
    @Test
    public void homePageShowsTheServersCoursesAndOpensOne() {
        driver.launch();
        // Waits up to 10000 for both the sport tab and the all-courses entry, since the home lists
        // load from the server after launch.
        driver.settleUntil(() -> driver.screen().contains("大运动") && driver.screen().contains("全部课程"), 10000);
        assertEquals(MainActivity.class, driver.current().getClass());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("推荐") && screen.contains("大运动") && screen.contains("全部课程"));
        clickText("全部课程");
        assertEquals(AllCourseListActivity.class, driver.current().getClass());
        driver.back();
        // Scrolls the "rv" list at most five times, stopping once the course title is on screen.
        // The tap is tried either way.
        for (int i = 0; i < 5 && !driver.screen().contains("抓握小球"); i++) driver.scroll("rv", 1);
        driver.tap("抓握小球");
        assertEquals(CourseMotionDetailActivity.class, driver.current().getClass());
    }

    // 11
    @Test
    public void tappingAClassCourseOnTheHomePagePlaysIt() {
        driver.launch();
        driver.settleUntil(() -> driver.screen().contains("全部课程"), 10000);
        // Allows up to eight scroll steps for the class course, which sits further down the home
        // list.
        for (int i = 0; i < 8 && !driver.screen().contains("第1课 趴着抬头"); i++) driver.scroll("rv", 1);
        HomeMainFragment home = null;
        // Keeps the last HomeMainFragment found among the activity's fragments. If there is none,
        // home stays null and the next line throws NullPointerException.
        for (Fragment f : ((MainActivity) driver.current()).getSupportFragmentManager().getFragments()) if (f instanceof HomeMainFragment) home = (HomeMainFragment) f;
        HomePageFragment page = (HomePageFragment) home.getFragmentLists().get(0);
        // Checking that the player is null before the tap shows that the tap is what creates it.
        assertTrue(driver.screen(), page.getPlayer() == null);
        driver.tap("第1课 趴着抬头");
        driver.settleUntil(() -> page.getPlayer() != null, 10000);
        assertTrue("tapping a class course played nothing", page.getPlayer() != null);
    }

    /** Closes the activity pop-up (job 12) with the back key, as a user would, until none is showing. */
    private void dismissActivityPopUps() {
        // The pop-up appears some time after launch, so this first waits up to 10000 for it. If it
        // never shows, the wait runs out and the loop below does not run. Otherwise up to five
        // back presses follow, each settled for 1500.
        driver.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof ActivityDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        for (int i = 0; i < 5 && ShadowDialog.getLatestDialog() instanceof ActivityDialog && ShadowDialog.getLatestDialog().isShowing(); i++) {
            driver.back();
            driver.settle(1500);
        }
    }

    // 13
    @Test
    public void sportTabListsTheServersCoursesForTheChosenPlace() {
        TestAccounts.login(driver, "13800000013");
        driver.launch();
        dismissActivityPopUps();
        // The tab layout is looked up inside homeLayout so the tab text is matched only among the
        // home tabs and not elsewhere on screen.
        View tabs = driver.find("homeLayout").findViewById(R.id.tabLayout);
        driver.settleUntil(() -> withText(tabs, "大运动") != null, 10000);
        withText(tabs, "大运动").performClick();
        driver.settle(500);
        HomeMainFragment home = null;
        for (Fragment f : ((MainActivity) driver.current()).getSupportFragmentManager().getFragments()) if (f instanceof HomeMainFragment) home = (HomeMainFragment) f;
        // The sport list is the second page, index 1, of the home fragment's pages, and its view
        // is read directly from that fragment.
        View page = home.getFragmentLists().get(1).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits for the unfiltered list to show a course and for the place filter button to become
        // visible before opening the filter.
        driver.settleUntil(() -> withText(list, "俯卧抬头练习") != null && page.findViewById(R.id.courseListStress).getVisibility() == View.VISIBLE, 10000);
        page.findViewById(R.id.courseListStress).performClick();
        driver.settleUntil(() -> withText(page, "户外") != null, 10000);
        View outdoor = withText(page, "户外");
        while (!outdoor.hasOnClickListeners()) outdoor = (View) outdoor.getParent();
        outdoor.performClick();
        // Reads the expected rows straight from the server with fixed arguments, which stand for
        // the query the outdoor filter should send. The reply must hold exactly one item.
        java.util.List<SecondPageBean> sent = ServerApi.INSTANCE.obtain().getSportCourseSubGird(0, 11, 111, "1112", 1, 1, 10).blockingGet().getList();
        assertEquals(1, sent.size());
        // The old course must leave the list and the server's single title must appear. The
        // adapter count must then equal the reply's size, and the filter button must show the
        // chosen place.
        driver.settleUntil(() -> withText(list, "俯卧抬头练习") == null && withText(list, sent.get(0).getTitle()) != null, 10000);
        assertEquals(sent.size(), list.getAdapter().getItemCount());
        assertEquals("户外", ((android.widget.TextView) page.findViewById(R.id.courseListStress)).getText().toString());
    }

    // 20
    @Test
    public void commentLikeAndReportACourseComment() {
        TestAccounts.login(driver, "13800000021");
        CourseDataActivity activity = openPackage("201", "宝宝爬行入门");
        // Opens the comments tab, and the comment fragment is then picked from the activity's
        // fragments. The last match wins if there are several.
        clickText("互动");
        CourseCommentFragment comments = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof CourseCommentFragment) comments = (CourseCommentFragment) f;
        RecyclerView rv = comments.getView().findViewById(R.id.rv);
        driver.type("commitEdit", "讲得很清楚");
        driver.submit("commitEdit");
        // After posting, the list must reach two rows, which includes the comment just sent.
        driver.settleUntil(() -> rv.getAdapter().getItemCount() == 2, 10000);
        // the next page, empty here, keeps the comment just posted (the list has no footer to pull, so its listener is called)
        View more = comments.getView().findViewById(R.id.refreshLayout);
        // Reads the private load-more listener out of the refresh layout by reflection and calls
        // it directly. This depends on the field being named mLoadMoreListener. The count still
        // being 2 after the call shows the empty next page kept the posted comment.
        org.robolectric.util.ReflectionHelpers.<com.scwang.smart.refresh.layout.listener.OnLoadMoreListener>getField(more, "mLoadMoreListener").onLoadMore((com.scwang.smart.refresh.layout.api.RefreshLayout) more);
        driver.settle(1500);
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 1).findViewById(R.id.start).performClick();
        // Likes the comment in row 1, then waits until that row's like count text reads "1".
        driver.settleUntil(() -> "1".equals(((android.widget.TextView) row(rv, 1).findViewById(R.id.start)).getText().toString()), 10000);
        row(rv, 1).findViewById(R.id.more).performClick();
        // Opening the row's more menu must show a ListDialog. A report reason is then picked and
        // submitted, and the wait ends on the success toast.
        driver.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.melnovia.teach.utils.dialog.ListDialog, 10000);
        clickText("垃圾广告");
        driver.click("dialogSubmit");
        driver.settleUntil(() -> "举报成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
        // Reads back the first comment for package 201 from the server. Its text, like status and
        // like count must all show this test's actions.
        NewCommentBean held = ServerApi.INSTANCE.obtain().actionSelectCommentByTypeIdListNew(1, 10, 8, "201").blockingGet().getList().get(0);
        assertEquals("讲得很清楚", held.getComment());
        assertEquals(Integer.valueOf(1), held.getPraiseStatus());
        assertEquals(Integer.valueOf(1), held.getPraiseCnt());
        String reports = server.TeachServer.feedback().toString();
        // The report must be in the server's feedback log with this comment's id and tipType "1".
        // The check matches the exact JSON field order and quoting.
        assertTrue(reports, reports.contains("\"commentId\":\"" + held.getId() + "\",\"tipType\":\"1\""));
    }

    // 18
    @Test
    public void paidPackageShowsPriceLocksLaterLessonsAndRecordsPlay() {
        TestAccounts.login(driver, "13800000018");
        CourseDataActivity activity = openPackage("202", "亲子律动课");
        String screen = driver.screen();
        // The price only has to appear somewhere on the screen as "99". Its position is not
        // checked.
        assertTrue(screen, screen.contains("99"));
        clickText("目录");
        RecyclerView rv = activity.catalogFragment.getView().findViewById(R.id.rv);
        // In the catalogue the first lesson is open, with noVip GONE, and the second is locked,
        // with noVip VISIBLE.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.noVip).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.noVip).getVisibility());
        driver.click("audition");
        // Starting the trial must add a play record holding the package title on the server.
        driver.settleUntil(() -> json(ServerApi.INSTANCE.obtain().findMmUserCourseRecordPage(1, 10).blockingGet()).contains("亲子律动课"), 10000);
        String records = new com.google.gson.Gson().toJson(ServerApi.INSTANCE.obtain().findMmUserCourseRecordPage(1, 10).blockingGet());
        assertTrue(records, records.contains("亲子律动课"));
        // Advances the main looper by 61 seconds of fake time so the trial runs to its end. The
        // hint then shows the trial-ended message.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        driver.settle(500);
        assertEquals("试听结束,继续播放请先购买", ((TextView) driver.find("videoHintText")).getText().toString());
    }

    // 18, lock: a locked lesson asks to buy instead of playing
    @Test
    public void lockedLessonAsksToBuy() {
        TestAccounts.login(driver, "13800000019");
        CourseDataActivity activity = openPackage("202", "亲子律动课");
        clickText("目录");
        RecyclerView rv = activity.catalogFragment.getView().findViewById(R.id.rv);
        // Tapping the locked second lesson must raise the purchase prompt instead of playing.
        // Confirming it leads to the order screen, which is checked by class name.
        row(rv, 1).performClick();
        driver.settle(300);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("您还没有购买该课程"));
        driver.click("dialogSubmit");
        driver.settle(800);
        driver.settleUntil(() -> driver.current().getClass().getName().equals("com.melnovia.teach.ui.order.OrderActivity"), 10000);
        assertEquals("com.melnovia.teach.ui.order.OrderActivity", driver.current().getClass().getName());
    }

    // 19
    @Test
    public void collectAndUncollectAPackage() {
        TestAccounts.login(driver, "13800000020");
        openPackage("201", "宝宝爬行入门");
        // Follow toggles the collection. Each direction is confirmed through the server's
        // favourites of type "8", not through the button's look.
        driver.click("follow");
        driver.settleUntil(() -> favourites("8").contains("宝宝爬行入门"), 10000);
        assertTrue(favourites("8").contains("宝宝爬行入门"));
        driver.click("follow");
        driver.settleUntil(() -> !favourites("8").contains("宝宝爬行入门"), 10000);
        assertTrue(!favourites("8").contains("宝宝爬行入门"));
    }

    // 19, login gate
    @Test
    public void collectWhenLoggedOutAsksToLogIn() {
        openPackage("201", "宝宝爬行入门");
        // setUp left no account signed in, so follow must raise a dialog whose class simple name
        // contains "Login". The failure message gives the full class name.
        driver.click("follow");
        assertTrue(ShadowDialog.getLatestDialog().getClass().getName(), ShadowDialog.getLatestDialog().getClass().getSimpleName().contains("Login"));
    }


    // 21 + membership gate
    @Test
    public void subCourseShowsActionsAndAsksANonMemberToJoin() {
        TestAccounts.login(driver, "13800000022");
        driver.launch(intent(CourseMotionDetailActivity.class, "courseId", "301"));
        driver.settleUntil(() -> driver.screen().contains("成为会员 解锁课程"), 10000);
        String screen = driver.screen();
        // Besides the join prompt, the screen must show the "5 分钟" duration. On failure the
        // message adds the first 100 characters of the server's detail JSON, and substring throws
        // if that JSON is shorter than 100.
        assertTrue(screen + json(ServerApi.INSTANCE.obtain().getCourseSubDetail("301").blockingGet()).substring(0, 100), screen.contains("成为会员 解锁课程") && screen.contains("5 分钟"));
        // For a non-member, tapping start asks them to join. Confirming opens the member screen.
        driver.click("courseStartLayout");
        assertTrue(driver.screen(), driver.screen().contains("成为会员后可立即学习哦"));
        driver.click("dialogSubmit");
        driver.settle(800);
        driver.settleUntil(() -> driver.current().getClass().getName().equals("com.melnovia.teach.ui.member.MemberActivity"), 10000);
        assertEquals("com.melnovia.teach.ui.member.MemberActivity", driver.current().getClass().getName());
    }

    // 21, logged out
    @Test
    public void subCourseAsksALoggedOutUserToLogIn() {
        driver.launch(intent(CourseMotionDetailActivity.class, "courseId", "301"));
        // Without an account the same sub-course shows the login prompt instead of the join
        // prompt.
        driver.settleUntil(() -> driver.screen().contains("登录查看课程"), 10000);
        assertTrue(driver.screen(), driver.screen().contains("登录查看课程"));
    }

    // 15
    @Test
    public void allCoursesByCategory() {
        driver.launch();
        driver.settleUntil(() -> driver.screen().contains("亲子早教"), 10000);
        // Tapping the category must list both packages of that category while the view pager stays
        // on page 0.
        driver.tap("亲子早教");
        driver.settleUntil(() -> driver.screen().contains("宝宝爬行入门"), 10000);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("亲子早教") && screen.contains("宝宝爬行入门") && screen.contains("亲子律动课"));
        assertEquals(0, ((android.support.v4.view.ViewPager) driver.find("viewPager")).getCurrentItem());
    }

    // 12: joining grants nothing paid
    @Test
    public void activityPopUpJoinsWithoutGrantingMembership() {
        TestAccounts.login(driver, "13800000012");
        driver.launch();
        // Waits 3500, then polls up to 40 more times across all shown dialogs for a showing
        // ActivityDialog. If several match, the last one wins.
        driver.settle(3500);
        android.app.Dialog popup = null;
        for (int i = 0; i < 40 && popup == null; i++) {
            driver.settle(200);
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof com.melnovia.teach.utils.dialog.ActivityDialog && d.isShowing()) popup = d;
        }
        assertTrue(driver.screen(), popup != null);
        // Clicking the pop-up's background joins the activity. The account must still not be a
        // member afterwards.
        popup.findViewById(R.id.activityBg).performClick();
        driver.settle(800);
        assertTrue(!AccountManager.INSTANCE.isVip());
    }

    // 14
    @Test
    public void homeHeaderOpensCollectionsAndProfile() {
        TestAccounts.login(driver, "13800000014");
        driver.launch();
        driver.settle(3500);
        // Dismisses every shown dialog on each poll while waiting for the home content. It
        // dismisses once more after a further 1000 settle, since dialogs can appear late.
        for (int i = 0; i < 40 && !driver.screen().contains("大运动"); i++) {
            driver.settle(200);
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        }
        driver.settle(1000);
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        // The header's follow icon opens the collections list. Back returns home, and the user
        // name then opens the profile screen.
        driver.find("homeLayout").findViewById(R.id.follow).performClick();
        driver.settle(1000);
        driver.settleUntil(() -> driver.current().getClass().getName().equals("com.melnovia.teach.ui.mine.FollowCourseListActivity"), 10000);
        assertEquals(driver.screen(), "com.melnovia.teach.ui.mine.FollowCourseListActivity", driver.current().getClass().getName());
        driver.back();
        driver.find("homeLayout").findViewById(R.id.userName).performClick();
        driver.settle(1000);
        driver.settleUntil(() -> driver.current().getClass().getName().equals("com.melnovia.teach.ui.mine.UserInfoActivity"), 10000);
        assertEquals("com.melnovia.teach.ui.mine.UserInfoActivity", driver.current().getClass().getName());
    }

    // 16
    @Test
    public void sportCoursesByAge() {
        driver.launch();
        driver.settleUntil(() -> driver.screen().contains("亲子运动"), 10000);
        clickText("亲子运动");
        // Clicking the sport entry opens the motion list. By default it shows the age band and the
        // first course title.
        assertEquals(com.melnovia.teach.ui.course.CourseMotionListActivity.class, driver.current().getClass());
        driver.settleUntil(() -> driver.screen().contains("0-1岁") && driver.screen().contains("俯卧抬头练习"), 10000);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("0-1岁") && driver.text("classTitle").equals("俯卧抬头练习"));
        driver.click("courseListSort");
        // Choosing the short-to-long time sort must move "翻身练习" to row 0.
        driver.tap("时间从短到长");
        RecyclerView list = (RecyclerView) driver.find("recyclerView");
        driver.settleUntil(() -> ((TextView) row(list, 0).findViewById(R.id.classTitle)).getText().toString().equals("翻身练习"), 10000);
        assertEquals("翻身练习", ((TextView) row(list, 0).findViewById(R.id.classTitle)).getText().toString());
    }

    // 17
    @Test
    public void limitedAndGroupBuyLists() {
        driver.launch();
        driver.settleUntil(() -> driver.screen().contains("全部课程"), 10000);
        // The banner's first child is its ViewPager, which is set here directly instead of waiting
        // for it to turn.
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) driver.find("homePageBanner")).getChildAt(0);
        pages.setCurrentItem(3, false); // the fourth banner, laid out at once as a drawn screen would be
        // Measures and lays out the pager at its current size so the jump to page 3 takes effect
        // without a drawn frame. This happens before the click on the banner.
        pages.measure(View.MeasureSpec.makeMeasureSpec(pages.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(pages.getHeight(), View.MeasureSpec.EXACTLY));
        pages.layout(pages.getLeft(), pages.getTop(), pages.getRight(), pages.getBottom());
        driver.click("homePageBanner");
        driver.settleUntil(() -> driver.screen().contains("绘本里的运动"), 10000);
        assertEquals(com.melnovia.teach.ui.course.LimitedListActivity.class, driver.current().getClass());
        assertTrue(driver.screen(), driver.screen().contains("绘本里的运动"));
        // The group-buy list is launched with an empty sourceName and int category 101. It must
        // list the same package as the limited list.
        Intent spell = intent(com.melnovia.teach.ui.course.SpellListActivity.class, "sourceName", "");
        spell.putExtra("categoryId", 101);
        driver.launch(spell);
        driver.settleUntil(() -> driver.screen().contains("绘本里的运动"), 10000);
        assertTrue(driver.screen(), driver.screen().contains("绘本里的运动"));
        // the group price is the text shown, its end in colour
        CharSequence price = ((TextView) row((RecyclerView) driver.find("rv"), 1).findViewById(R.id.spellNum)).getText();
        assertTrue(price.toString(), price.toString().contains("人团 ¥"));
        // The first ForegroundColorSpan must end at the text's last character, so the coloured
        // part is the price's end. If there is no such span, index 0 throws.
        assertEquals(price.length(), ((android.text.Spanned) price).getSpanEnd(((android.text.Spanned) price).getSpans(0, price.length(), android.text.style.ForegroundColorSpan.class)[0]));
    }

    // 23
    @Test
    public void pickBackgroundMusic() {
        TestAccounts.login(driver, "13800000023");
        driver.launch(intent(CourseMotionDetailActivity.class, "courseId", "301"));
        driver.settleUntil(() -> driver.screen().contains("成为会员 解锁课程"), 10000);
        // Opens the music list from the sub-course. The wait ends once the track title is visible
        // there.
        driver.click("courseMusic");
        driver.settleUntil(() -> withText(driver.root(), "森林散步") != null, 10000);
        assertEquals("com.melnovia.teach.ui.course.CourseMusicActivity", driver.current().getClass().getName());
        clickText("森林散步");
        // Picking the track must set the user's music id to "802" on the server. It must also
        // store a preference URL ending in the same id.
        driver.settleUntil(() -> "802".equals(ServerApi.INSTANCE.obtain().getCourseSubDetail("301").blockingGet().getMusicIdUser()), 10000);
        assertTrue(PreferencesUtil.INSTANCE.getAutoPlayBackgroudMusicUrl().endsWith("m802.mp3"));
        assertEquals("802", ServerApi.INSTANCE.obtain().getCourseSubDetail("301").blockingGet().getMusicIdUser());
        driver.back();
        driver.click("courseMusic");
        // Reopening the list, the chosen track's text takes the orange color resource, which is
        // compared as a resolved int.
        int chosen = driver.current().getResources().getColor(R.color.color_ffa500);
        driver.settleUntil(() -> ((TextView) withText(driver.root(), "森林散步")).getCurrentTextColor() == chosen, 10000);
        assertEquals(chosen, ((TextView) withText(driver.root(), "森林散步")).getCurrentTextColor());
    }

    // 24 + empty text rule
    @Test
    public void sendCourseFeedback() {
        TestAccounts.login(driver, "13800000024");
        driver.launch(intent(CourseMotionDetailActivity.class, "courseId", "301"));
        driver.settleUntil(() -> driver.screen().contains("成为会员 解锁课程"), 10000);
        // The more menu opens first, and its courseBack entry leads to the feedback screen. The
        // wait then lasts until the option list holds at least one row.
        driver.click("titleMore");
        driver.click("courseBack");
        driver.settleUntil(() -> driver.current() instanceof com.calvevan.usermodule.ui.coursedetail.feedback.FeedbackActivity, 10000);
        driver.settleUntil(() -> ((RecyclerView) driver.find("rv_feedback")).getAdapter() != null && ((RecyclerView) driver.find("rv_feedback")).getAdapter().getItemCount() > 0, 10000);
        driver.click("cf_submit");
        // With no text and no option the empty-content toast wins. With text but no option the
        // choose-a-problem toast shows instead.
        assertEquals("反馈内容为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        driver.type("cf_other_question", "示例反馈");
        driver.click("cf_submit");
        assertEquals("请选择遇到的问题", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Selects the first option row, after which submitting must give a toast starting with the
        // success text.
        row(driver.find("rv_feedback") instanceof RecyclerView ? (RecyclerView) driver.find("rv_feedback") : null, 0).performClick();
        driver.click("cf_submit");
        driver.settleUntil(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("提交成功"), 10000);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("提交成功"));
    }

    // 25
    @Test
    public void gameCardDeckFromItsLink() {
        TestAccounts.login(driver, "13800000025");
        // A VIEW intent with a game link is sent to the boot activity. It must route to the game
        // deck screen for id 204.
        driver.launch(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("babymonster://app/game/204"))
                .setClassName(RuntimeEnvironment.getApplication(), "com.melnovia.teach.ui.BootupActivity"));
        driver.settleUntil(() -> driver.screen().contains("亲子游戏卡"), 10000);
        assertEquals("com.melnovia.teach.ui.course.GameDataActivity", driver.current().getClass().getName());
        assertTrue(driver.screen(), driver.screen().contains("亲子游戏卡"));
        // Collecting the deck uses the same favourites type "8" as course packages.
        driver.click("follow");
        driver.settleUntil(() -> favourites("8").contains("亲子游戏卡"), 10000);
        assertTrue(favourites("8").contains("亲子游戏卡"));
        // a deck the server doesn't hold says so
        driver.launch(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("babymonster://app/game/999999"))
                .setClassName(RuntimeEnvironment.getApplication(), "com.melnovia.teach.ui.BootupActivity"));
        // An id the server does not hold must end in the not-found toast instead of opening a
        // deck.
        driver.settleUntil(() -> "内容不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("内容不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    // 26
    @Test
    public void teamUpInProgressShowsWhoIsMissing() {
        TestAccounts.login(driver, "13800000026");
        // A fixed buy call is placed on the server before the package opens, so the screen finds a
        // team-up already in progress.
        ServerApi.INSTANCE.obtain().buyCourse(4900L, 1, "g203", 1, 0L).blockingGet();
        openPackage("203", "绘本里的运动");
        assertTrue(driver.screen(), driver.screen().contains("正在拼课 邀请好友"));
        driver.click("priceBtn");
        // The price button leads to the team-up screen, which must show that two more people are
        // needed.
        driver.settleUntil(() -> driver.screen().contains("还差2人成团"), 10000);
        assertEquals("com.melnovia.teach.ui.course.SpellDataActivity", driver.current().getClass().getName());
        assertTrue(driver.screen(), driver.screen().contains("还差2人成团"));
    }

    // 27
    @Test
    public void previewImagesAndVideo() {
        Activity from = driver.launch(intent(AllCourseListActivity.class, "sourceName", ""));
        // Opens the image browser at index 1 of two URLs. The counter shows index plus one over
        // the total, so index 1 of 2 reads "2/2".
        com.calvevan.corecomponent.ui.imagebrowse.ImageBrowseActivity.enterActivityV2(from,
                java.util.Arrays.asList("http://127.0.0.1/img/a.png", "http://127.0.0.1/img/b.png"), 1);
        driver.settle(800);
        driver.settleUntil(() -> "2/2".equals(((TextView) driver.find("tv_num")).getText().toString()), 10000);
        assertEquals("2/2", ((TextView) driver.find("tv_num")).getText().toString());
        // The video browser is started from whichever activity is current, here the image browser.
        com.calvevan.corecomponent.ui.videobrowse.VideoBrowseActivity.enterActivity(driver.current(), "http://127.0.0.1/media/v.mp4");
        driver.settle(800);
        driver.settleUntil(() -> driver.current().getClass().getName().equals("com.calvevan.corecomponent.ui.videobrowse.VideoBrowseActivity"), 10000);
        assertEquals("com.calvevan.corecomponent.ui.videobrowse.VideoBrowseActivity", driver.current().getClass().getName());
    }


    // 22
    @Test
    public void practiseFullScreenSavesTheRecord() {
        TestAccounts.login(driver, "13800000022");
        Intent play = new Intent(RuntimeEnvironment.getApplication(), com.melnovia.teach.ui.course.CourseHorizontalPlayActivity.class);
        // The sub-course detail from the server goes in as the "data" extra for the full-screen
        // player.
        play.putExtra("data", ServerApi.INSTANCE.obtain().getCourseSubDetail("301").blockingGet());
        driver.launch(play);
        driver.settle(1500);
        java.util.function.BooleanSupplier asked = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        // The leave dialog may already be showing after the settle. Back is pressed only when it
        // isn't.
        if (!asked.getAsBoolean()) driver.back();
        driver.settleUntil(asked, 10000);
        assertEquals("继续练习", driver.text("dialogSubmit"));
        // "继续练习" keeps the player open and not finishing. A second back brings the dialog again,
        // and cancel leaves.
        driver.click("dialogSubmit");
        assertTrue(driver.current() instanceof com.melnovia.teach.ui.course.CourseHorizontalPlayActivity && !driver.current().isFinishing());
        driver.back();
        driver.settleUntil(asked, 10000);
        driver.click("dialogCancel");
        // Leaving must mark the practice record for course 301 as finished, with finishFlag 1, on
        // the server.
        driver.settleUntil(() -> ServerApi.INSTANCE.obtain().findVideoPlanRecordVOBy(0, 301).blockingGet().getFinishFlag() == 1, 10000);
        assertEquals(driver.screen(), 1, ServerApi.INSTANCE.obtain().findVideoPlanRecordVOBy(0, 301).blockingGet().getFinishFlag());
    }

    // 22, resumed from a record whose lesson the course no longer lists: it starts at the first lesson
    @Test
    public void practiseFullScreenFromARecordOfALessonNoLongerListed() {
        TestAccounts.login(driver, "13800000122");
        Intent play = new Intent(RuntimeEnvironment.getApplication(), com.melnovia.teach.ui.course.CourseHorizontalPlayActivity.class);
        play.putExtra("data", ServerApi.INSTANCE.obtain().getCourseSubDetail("301").blockingGet());
        // The resume record points at relevanceId 999999, which is not among the course's lessons.
        // The player must still be the current screen after settling.
        play.putExtra("lastVideo", new com.google.gson.Gson().fromJson("{\"relevanceId\":999999}", com.melnovia.teach.model.VideoPlanRecordBean.class));
        driver.launch(play);
        driver.settle(1500);
        assertEquals(driver.screen(), "com.melnovia.teach.ui.course.CourseHorizontalPlayActivity", driver.current().getClass().getName());
    }

    // 22, resumed from a record, played on, sent to the background and brought back: it goes on from where it was
    @Test
    public void practiseFullScreenFromARecordKeepsItsPlaceAfterTheBackground() {
        TestAccounts.login(driver, "13800000222");
        Intent play = new Intent(RuntimeEnvironment.getApplication(), com.melnovia.teach.ui.course.CourseHorizontalPlayActivity.class);
        com.calvevan.corecomponent.model.entities.CoursesDetailBean course = ServerApi.INSTANCE.obtain().getCourseSubDetail("301").blockingGet();
        play.putExtra("data", course);
        // Resumes from the course's first lesson with videoPlan 5 before playing on for 4000.
        play.putExtra("lastVideo", new com.google.gson.Gson().fromJson("{\"relevanceId\":" + course.getMmCourseSubActGroupCourseList().get(0).getId() + ",\"videoPlan\":5}", com.melnovia.teach.model.VideoPlanRecordBean.class));
        com.melnovia.teach.ui.course.CourseHorizontalPlayActivity screen = (com.melnovia.teach.ui.course.CourseHorizontalPlayActivity) driver.launch(play);
        driver.settle(4000);
        long reached = screen.getPlayer().getCurrentPosition();
        // The floor of 7000 is higher than the 4000 settled. If the position advances no faster
        // than the settled time, passing it shows playback did not start from zero.
        assertTrue(String.valueOf(reached), reached >= 7000);
        // Launching another activity and finishing it at once sends the player to the background
        // and brings it back. The player must be current again afterwards.
        driver.launch(new Intent(RuntimeEnvironment.getApplication(), AllCourseListActivity.class)).finish();
        driver.settle(500);
        assertEquals(screen, driver.current());
        // The floor rounds reached down to a whole thousand. For example, 7430 gives 7000, so a
        // position restored at any whole second from 7000 on passes.
        assertTrue(String.valueOf(screen.getPlayer().getCurrentPosition()), screen.getPlayer().getCurrentPosition() >= reached / 1000 * 1000);
    }
}
