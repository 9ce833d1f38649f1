/*
 * Covers the study plan tab, the plan questionnaire, plans by age, history, search, author pages
 * and follow lists. Most tests first seed data by calling ServerApi directly, for example a plan,
 * a viewing record or a favourite. They then open MainActivity on a tab, or a screen directly, and
 * read the result from views. openTab clears the promotional dialog before picking a tab. rowText
 * waits for a list's adapter and then uses row to force a layout so the wanted view holder exists.
 * fragment, shown and opened find the current fragment, dialog and activity. Each test starts with
 * the server running, no one signed in, and both first-start and first-follow flags off, so no
 * guide or prompt gets in the way.
 */
package com.melnovia.teach.jobs;

import static com.melnovia.teach.host.AppDriver.findText;
import static com.melnovia.teach.host.AppDriver.findIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;
import com.calvevan.usermodule.ui.WebActivity;
import com.calvevan.usermodule.ui.author.AuthorIndexActivity;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.data.net.ServiceMediator;
import com.melnovia.teach.host.AppDriver;
import com.melnovia.teach.host.TestAccounts;
import com.melnovia.teach.host.TestServer;
import com.melnovia.teach.model.FollowFansBean;
import com.melnovia.teach.ui.course.CourseDataActivity;
import com.melnovia.teach.ui.course.CourseMotionDetailActivity;
import com.melnovia.teach.ui.course.CourseMotionListActivity;
import com.melnovia.teach.ui.course.HistoryCourseListActivity;
import com.melnovia.teach.ui.find.FollowListActivity;
import com.melnovia.teach.ui.home.HomeStudyFragment;
import com.melnovia.teach.ui.main.MainActivity;
import com.melnovia.teach.ui.plan.LearningPlanActivity;
import com.melnovia.teach.ui.search.SearchActivity;
import com.melnovia.teach.ui.study.GuideStudyActivity;
import com.melnovia.teach.utils.PreferencesUtil;
import com.melnovia.teach.utils.dialog.ActivityDialog;
import com.melnovia.teach.utils.dialog.LoginDialog;
import com.melnovia.teach.utils.dialog.StudyCompletedDialog;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Areas D, G and H: the study plan tab, the plan questionnaire, plans by age, history, search, author pages and follow lists. */
@RunWith(RobolectricTestRunner.class)
public class StudySearchJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        TestAccounts.signOut(driver);
        driver.settle(300);
        // Both flags are cleared so neither the start guide nor the first-follow prompt covers the
        // screens under test.
        PreferencesUtil.INSTANCE.setFirstStart(false);
        PreferencesUtil.INSTANCE.setFirstFollow(false);
    }

    /** Closes this test's screens, so their observers of the shared account state stop with them. */
    @After
    public void closeScreens() {
        driver.close();
    }

    private static ServiceMediator api() {
        return ServerApi.INSTANCE.obtain();
    }

    private void openStudyTab() {
        openTab(1);
    }

    private void openTab(int index) {
        // Relaunches MainActivity on each call, then waits a fixed 1500 ms before looking for the
        // dialog.
        driver.launch(new Intent(app, MainActivity.class));
        driver.settle(1500);
        if (AccountManager.INSTANCE.getLoggedIn()) {
            // The promotional pop-up (job 12) greets a signed-in member who is not a VIP: close it first.
            driver.settleUntil(() -> shown(ActivityDialog.class) != null, 10000);
            // shown is checked again because the wait may end at its limit with no dialog, and
            // dismiss must only run on one that is showing.
            if (shown(ActivityDialog.class) != null) shown(ActivityDialog.class).dismiss();
        }
        // Selects the tab by position in the first TabLayout found; openStudyTab uses 1, and job32
        // uses 3 for the page holding mineHistory.
        findIn(driver.current().getWindow().getDecorView(), TabLayout.class).getTabAt(index).select();
        // Gives the selected tab's fragment time to load its data.
        driver.settle(2500);
    }

    /** The texts of a list's row once the list has it (waits for the server's answer). */
    private String rowText(RecyclerView list, int position) {
        // The adapter must hold more than position items; for example, position 0 needs at least 1
        // row.
        driver.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position, 10000);
        StringBuilder out = new StringBuilder();
        // Finds the list again by its id name through its parent so row can lay it out, then joins
        // the texts of the bound row.
        texts(row((View) list.getParent(), app.getResources().getResourceEntryName(list.getId()), position), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // Walks the tree depth first in child order and appends each TextView's text (including
        // Button and EditText) followed by '|'; job42's history reads as 爬行|宝宝|.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    private static RecyclerView listIn(Fragment fragment, String idName) {
        // Resolves the id by name inside the fragment's own view, so the fragment's view must
        // already exist.
        return (RecyclerView) fragment.getView().findViewById(fragment.getResources().getIdentifier(idName, "id", fragment.getContext().getPackageName()));
    }

    private <T> T fragment(Class<T> type) {
        // Returns the first attached fragment of the type in the top activity, or null; the top
        // activity must be a FragmentActivity or the cast throws.
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // Robolectric keeps dismissed dialogs in its shown list, so isShowing filters them out;
        // null means none of the type is up now.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    /** Waits until the given screen is on top and returns it. */
    private Activity opened(Class<? extends Activity> type) {
        // The wait accepts subclasses, but the assert needs the exact class.
        driver.settleUntil(() -> type.isInstance(driver.current()), 10000);
        assertEquals(type, driver.current().getClass());
        return driver.current();
    }

    private String screen() {
        return driver.screen();
    }

    private View row(View root, String recyclerId, int position) {
        RecyclerView list = (RecyclerView) root.findViewById(id(recyclerId));
        // Measures the list at exactly 1080 wide and at most 1920 high, then lays it out, so the
        // RecyclerView binds holders for the rows that fit; a position outside the laid-out rows
        // gives a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int id(String name) {
        // getIdentifier returns 0 for an unknown name.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private void tap(View view) {
        // performClick calls the click listener without a touch event; the settle then lets the
        // result arrive.
        view.performClick();
        driver.settle(1500);
    }

    private void search(String text) {
        TextView edit = (TextView) driver.find("searchEdit");
        // Fires the keyboard's search action on the field, as the search key would, instead of
        // pressing a button.
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle(2500);
    }

    private List<FollowFansBean> follows(long uid) {
        // First page of up to 20 entries of type 1; job44 and job45 read attentionUserId from it
        // as the user that uid follows.
        return api().findAppUserAttentionByTypePage(1, 20, String.valueOf(uid), 1).blockingGet().getList();
    }

    // ---- D. study plan ----

    @Test
    public void job28_studyTabShowsTodaysPlanProgressAndTime() {
        TestAccounts.login(driver, "13800000001");
        // Plan 901 and a 180-unit record on course 301 give the tab its data; both totals then
        // show 3 minutes, which fits seconds divided by 60.
        api().savePersonStudyPlan(AccountManager.INSTANCE.getUid(), "901").blockingAwait();
        api().saveVideoPlanRecord(9, 301, 901, 180, 1, 0).blockingAwait();
        openStudyTab();
        driver.settleUntil(() -> screen().contains("今天") && screen().contains("今日已学习3分钟"), 10000);
        String s = screen();
        assertTrue(s, s.contains("0-1岁大运动方案"));
        assertTrue(s, s.contains("今天"));
        assertTrue(s, s.contains("累计已学习3分钟"));
        assertTrue(s, s.contains("今日已学习3分钟"));
        // One of the day's two lessons counts as done because of the seeded record.
        driver.settleUntil(() -> screen().contains("已完成1/2"), 10000);
        s = screen();
        assertTrue(s, s.contains("今日课程") && s.contains("已完成1/2"));
        driver.scroll("studioTitle", 1);
        driver.settleUntil(() -> screen().contains("俯卧抬头练习"), 10000);
        assertTrue(screen(), screen().contains("俯卧抬头练习"));
        driver.click("studyItemLayout");
        // The detail screen receives the id of the course that was just watched.
        assertEquals("301", opened(CourseMotionDetailActivity.class).getIntent().getStringExtra("courseId"));
        driver.back();
        opened(MainActivity.class);
        driver.scroll("studyLatelyBtn", -1);
        // Tapping the month list's row at position 2 switches the page to that day's lesson
        // preview.
        tap(row(driver.current().getWindow().getDecorView(), "studyMonthRv", 2));
        driver.settleUntil(() -> screen().contains("当日课程预览"), 10000);
        assertTrue(screen(), screen().contains("当日课程预览"));
        driver.scroll("studioTitle", 1);
        driver.settleUntil(() -> screen().contains("抓握小球"), 10000);
        assertTrue(screen(), screen().contains("抓握小球"));
    }

    @Test
    public void job28_finishingTheDaysLessonsShowsTheCompletedDialog() {
        TestAccounts.login(driver, "13800000028");
        api().savePersonStudyPlan(AccountManager.INSTANCE.getUid(), "903").blockingAwait();
        // With plan 903 and this record, the day's lessons count as finished, which brings up the
        // completion dialog as soon as the tab opens.
        api().saveVideoPlanRecord(9, 302, 903, 240, 1, 0).blockingAwait();
        openStudyTab();
        driver.settleUntil(() -> shown(StudyCompletedDialog.class) != null, 10000);
        View dialog = shown(StudyCompletedDialog.class).getWindow().getDecorView();
        assertTrue(findText(dialog, "恭喜完成今日学习") != null);
        tap(dialog.findViewById(id("submit")));
        // The dialog's submit button leads to the course list.
        opened(CourseMotionListActivity.class);
    }

    @Test
    public void job29_recentStudyAndCollectedCoursesOpen() {
        TestAccounts.login(driver, "13800000029");
        // Plan id 0 records the viewing outside any plan, so it appears under recent study.
        api().saveVideoPlanRecord(9, 302, 0, 60, 0, 0).blockingAwait();
        api().addUserFavority("9", "303").blockingAwait();
        openStudyTab();
        // The study fragment's children: position 0 is the recent list and position 1 the
        // favourites list.
        List<Fragment> tabs = fragment(HomeStudyFragment.class).getStudyFragments();
        RecyclerView recent = listIn(tabs.get(0), "latelyRv");
        assertTrue(rowText(recent, 0), rowText(recent, 0).contains("翻身练习"));
        tap(recent.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("302", opened(CourseMotionDetailActivity.class).getIntent().getStringExtra("courseId"));
        driver.back();
        opened(MainActivity.class);
        ((ViewPager) driver.find("studyHomeVp")).setCurrentItem(1);
        driver.settle(500);
        RecyclerView collected = listIn(tabs.get(1), "rv");
        assertTrue(rowText(collected, 0), rowText(collected, 0).contains("抓握小球"));
        tap(collected.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("303", opened(CourseMotionDetailActivity.class).getIntent().getStringExtra("courseId"));
    }

    @Test
    public void job31_plansByAgeFromTheHomePage() {
        TestAccounts.login(driver, "13800000031");
        driver.launch(new Intent(app, MainActivity.class));
        // The home page builds the plan entry only after it loads, so the click waits for the view
        // to exist.
        driver.settleUntil(() -> driver.current().findViewById(id("plan")) != null, 10000);
        driver.click("plan");
        LearningPlanActivity plans = (LearningPlanActivity) opened(LearningPlanActivity.class);
        RecyclerView list = (RecyclerView) driver.find("rv");
        assertTrue(rowText(list, 0), rowText(list, 0).contains("0-1岁大运动方案"));
        // The age choices must have loaded before the age selector opens.
        driver.settleUntil(() -> plans.getTimeData() != null, 10000);
        driver.click("courseSelectTime");
        // Picks the second age row, which must cut the list down to that age's single plan.
        tap(row(plans.getFragment().getView(), "rv", 1));
        driver.settleUntil(() -> rowText(list, 0).contains("1-3岁平衡方案"), 10000);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        // The plan opens as a web page whose URL carries plan id 902.
        assertTrue(opened(WebActivity.class).getIntent().getStringExtra("webUrl"), driver.current().getIntent().getStringExtra("webUrl").contains("plan?id=902"));
    }

    @Test
    public void job32_historyShowsSportAndOtherCourses() {
        TestAccounts.login(driver, "13800000032");
        api().saveVideoPlanRecord(9, 302, 0, 60, 0, 0).blockingAwait();
        // Seeds one non-sport course record, which the history's second page must list.
        api().saveMmUserCourseRecord(201L).blockingGet();
        openTab(3);
        driver.click("mineHistory");
        opened(HistoryCourseListActivity.class);
        assertTrue(rowText((RecyclerView) driver.find("latelyRv"), 0), rowText((RecyclerView) driver.find("latelyRv"), 0).contains("翻身练习"));
        // Tapping the row's courseFollow view favourites the course; the server's favourites,
        // turned into JSON with Gson, must then contain its name.
        tap(((RecyclerView) driver.find("latelyRv")).findViewHolderForAdapterPosition(0).itemView.findViewById(id("courseFollow")));
        driver.settleUntil(() -> new com.google.gson.Gson().toJson(api().getFavority(1, 20, "9").blockingGet()).contains("翻身练习"), 10000);
        assertTrue(new com.google.gson.Gson().toJson(api().getFavority(1, 20, "9").blockingGet()).contains("翻身练习"));
        ((ViewPager) driver.find("vp")).setCurrentItem(1);
        driver.settle(500);
        RecyclerView other = (RecyclerView) driver.find("rv");
        assertTrue(rowText(other, 0), rowText(other, 0).contains("宝宝爬行入门"));
        tap(other.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("201", opened(CourseDataActivity.class).getIntent().getStringExtra("id"));
    }


    @Test
    public void job30_questionnaireMakesAPersonalPlan() throws Exception {
        TestAccounts.login(driver, "13800000001");
        GuideStudyActivity guide = (GuideStudyActivity) driver.openVia(GuideStudyActivity.Companion::start);
        // Walks the questionnaire in order: the month step's next, the sex choice, then the first
        // style row and next, each step from the fragment the guide exposes.
        tap(guide.getMonthStudyFragment().getView().findViewById(id("guideNext")));
        tap(guide.getSexStudyFragment().getView().findViewById(id("sexMan")));
        View style = guide.getStyleStudyFragment().getView();
        tap(row(style, "rv", 0));
        style.findViewById(id("guideNext")).performClick();
        driver.settle(3000);
        Activity web = driver.current();
        assertEquals(WebActivity.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra("webUrl"), web.getIntent().getStringExtra("webUrl").contains("plan?id=901"));
        // Finishing the questionnaire sets the stored plan status to 2.
        assertEquals(2, (int) AccountManager.INSTANCE.getSelf().getValue().getUserInfo().getPlanStatus());
        // The WebView's JavaScript bridge is fetched by its registered name through Robolectric's
        // shadow and called as page script would call it; setAccessible lets a public method of a
        // non-public class be invoked by reflection.
        Object js = shadowOf(findIn(web.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("gsxq");
        Method save = js.getClass().getMethod("savePersonStudyPlan", String.class);
        save.setAccessible(true);
        save.invoke(js, "901");
        driver.settle(1500);
        // The plan chosen through the bridge must become the study home page's plan.
        driver.settleUntil(() -> "0-1岁大运动方案".equals(api().getStudyPlanHomePage().blockingGet().getPlanName()), 10000);
        assertEquals("0-1岁大运动方案", api().getStudyPlanHomePage().blockingGet().getPlanName());
    }



    // ---- G. search ----

    @Test
    public void job42_hotWordsAndSearchHistoryKeptForTheNextVisit() {
        TestAccounts.login(driver, "13800000042");
        driver.openVia(c -> SearchActivity.Companion.start(c, ""));
        driver.settleUntil(() -> screen().contains("爬行"), 10000);
        // Before any search, hot words show and no history section appears.
        assertTrue(screen(), screen().contains("平衡") && screen().contains("绘本") && !screen().contains("历史搜索"));
        search("宝宝");
        // Each back returns from the results to the search page; the extra back leaves search, so
        // reopening shows what was kept.
        driver.back();
        search("爬行");
        driver.back();
        driver.back();
        driver.openVia(c -> SearchActivity.Companion.start(c, ""));
        driver.settleUntil(() -> screen().contains("历史搜索"), 10000);
        StringBuilder history = new StringBuilder();
        texts(driver.find("historyFlowLayout"), history);
        // History lists the newest search first.
        assertEquals("爬行|宝宝|", history.toString());
        driver.click("removeSearch");
        // Confirms the clear in the dialog that removeSearch opens.
        driver.click("btn_pos");
        driver.settleUntil(() -> !screen().contains("历史搜索"), 10000);
        // The server's history must be empty too, not just the screen.
        assertEquals(0, api().searchHotByKeywordsList().blockingGet().getSearchList().size());
    }

    @Test
    public void job43_resultsByType() {
        driver.openVia(c -> SearchActivity.Companion.start(c, ""));
        search("宝宝");
        String all = screen();
        assertTrue(all, all.contains("宝宝爬行入门"));
        driver.scroll("ll_result_course", 1);
        assertTrue(screen(), screen().contains("宝宝运动小知识"));
        driver.scroll("ll_result_news", 1);
        assertTrue(screen(), screen().contains("今天宝宝学会翻身啦"));
        ViewPager pager = (ViewPager) driver.find("viewpager");
        // Five result tabs: the pager's adapter count is checked before moving to pages 1 and 4.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // instantiateItem returns the fragment the adapter already holds for that position, so its
        // view can be searched.
        View courses = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        driver.settleUntil(() -> AppDriver.findText(courses, "宝宝爬行入门") != null, 10000);
        assertTrue(screen(), AppDriver.findText(courses, "宝宝爬行入门") != null);
        pager.setCurrentItem(4);
        driver.settle(1000);
        driver.settleUntil(() -> screen().contains("宝宝运动打卡"), 10000);
        assertTrue(screen(), screen().contains("宝宝运动打卡"));
    }

    // ---- H. authors ----

    @Test
    public void job44_authorPageShowsTheirWorkAndFollowingIsKept() {
        TestAccounts.login(driver, "13800000044");
        driver.openVia(c -> AuthorIndexActivity.enterActivity(c, "1001"));
        driver.settleUntil(() -> screen().contains("小熊老师"), 10000);
        String s = screen();
        assertTrue(s, s.contains("亲子运动讲师（示例）") && s.contains("主页") && s.contains("文章") && s.contains("动态") && s.contains("课程"));
        ViewPager pager = (ViewPager) driver.find("viewPager");
        String[] expected = {"宝宝运动小知识", "宝宝运动小知识", "今天的亲子运动", "宝宝爬行入门"};
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            driver.settle(500);
            RecyclerView list = listIn(((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i), "rv_search_result");
            int at = i == 0 ? 1 : 0; // the home page's list starts with a heading row
            // Each page's row must contain the expected title and no literal null text from an
            // empty field.
            assertTrue(rowText(list, at), rowText(list, at).contains(expected[i]) && !rowText(list, at).contains("null"));
        }
        driver.click("userFollow");
        driver.settleUntil(() -> ((TextView) driver.find("userFollow")).getText().toString().equals("已关注"), 10000);
        // The server's follow list for the signed-in user must now hold the author.
        assertEquals(1001L, (long) follows(AccountManager.INSTANCE.getUid()).get(0).getAttentionUserId());
    }

    @Test
    public void job45_fansListFollowBack() {
        TestAccounts.login(driver, "13800000045");
        long me = AccountManager.INSTANCE.getUid();
        // The second account follows the first so the first has one fan; each login is awaited by
        // watching the uid change.
        TestAccounts.login(driver, "13800000046");
        driver.settleUntil(() -> AccountManager.INSTANCE.getUid() != me, 10000);
        api().saveAppUserAttention(String.valueOf(me)).blockingGet();
        long fan = AccountManager.INSTANCE.getUid();
        TestAccounts.login(driver, "13800000045");
        driver.settleUntil(() -> AccountManager.INSTANCE.getUid() == me, 10000);
        driver.openVia(c -> AuthorIndexActivity.enterActivity(c, String.valueOf(me)));
        driver.settleUntil(() -> screen().contains("1粉丝"), 10000);
        driver.click("fansNum");
        opened(FollowListActivity.class);
        RecyclerView list = (RecyclerView) driver.find("recyclerView");
        assertTrue(rowText(list, 0), rowText(list, 0).contains("用户0046") && rowText(list, 0).contains("+ 关注"));
        assertTrue(screen(), screen().contains("我的粉丝"));
        // The follow-back button on the fan's row; afterwards the row must report a mutual follow
        // and the server must record it.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(id("followTv")));
        driver.settleUntil(() -> rowText(list, 0).contains("相互关注"), 10000);
        assertEquals(fan, (long) follows(me).get(0).getAttentionUserId());
    }


    // ---- rules and error paths ----

    @Test
    public void studyTabWithoutAPlanShowsTheWaitingAnimation() {
        TestAccounts.login(driver, "13800000001");
        openStudyTab();
        // This account has no plan saved, so the plan layout stays hidden and the waiting
        // animation shows.
        assertEquals(View.GONE, driver.find("studyLayout").getVisibility());
        assertEquals(View.VISIBLE, driver.find("animationStudyLayout").getVisibility());
    }


    @Test
    public void emptySearchIsRefusedAndEmptyListsSayWhy() {
        driver.openVia(c -> SearchActivity.Companion.start(c, ""));
        // An empty query gets a toast and no results tabs.
        search("");
        assertEquals("搜索内容为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen().contains("全部"));
        // An author with no fans shows the empty-list message.
        driver.openVia(c -> FollowListActivity.Companion.start(c, "1001", FollowListActivity.TYPE.FANS));
        assertTrue(screen(), screen().contains("他的粉丝") && screen().contains("还没有粉丝"));
    }


    @Test
    public void authorPageNeedsLoginToFollowAndOffersRetryForAnUnknownAuthor() {
        driver.openVia(c -> AuthorIndexActivity.enterActivity(c, "1001"));
        driver.settleUntil(() -> screen().contains("小熊老师"), 10000);
        driver.click("userFollow");
        assertTrue(shown(LoginDialog.class) != null);
        driver.back();
        // Both types of follow list for 1001 sum to zero, so tapping follow while signed out only
        // opened the login dialog.
        assertEquals(0, follows(1001).size() + api().findAppUserAttentionByTypePage(1, 20, "1001", 2).blockingGet().getList().size());
        // An unknown author id gives the failure text and a retry button.
        driver.openVia(c -> AuthorIndexActivity.enterActivity(c, "9999"));
        driver.settleUntil(() -> screen().contains("重新加载"), 10000);
        assertTrue(screen(), screen().contains("加载失败,请检查网络") && screen().contains("重新加载"));
    }

}
