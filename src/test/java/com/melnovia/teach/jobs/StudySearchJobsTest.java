package com.melnovia.teach.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.design.widget.TabLayout;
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
import com.melnovia.teach.host.TestServer;
import com.melnovia.teach.model.FollowFansBean;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.ui.course.HistoryCourseListActivity;
import com.melnovia.teach.ui.find.FollowListActivity;
import com.melnovia.teach.ui.main.MainActivity;
import com.melnovia.teach.ui.plan.LearningPlanActivity;
import com.melnovia.teach.ui.search.SearchActivity;
import com.melnovia.teach.ui.study.GuideStudyActivity;
import com.melnovia.teach.utils.PreferencesUtil;
import com.melnovia.teach.utils.dialog.LoginDialog;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.TeachServer;

/** Areas D, G and H: the study plan tab, the plan questionnaire, plans by age, history, search, author pages and follow lists. */
@RunWith(RobolectricTestRunner.class)
public class StudySearchJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        AccountManager.INSTANCE.logout().subscribe(() -> { }, e -> { });
        driver.settle(300);
        PreferencesUtil.INSTANCE.setFirstStart(false);
        PreferencesUtil.INSTANCE.setFirstFollow(false);
    }

    /** TestAccounts.login's steps, with saveUser's main-thread part run by the looper instead of a blocking wait. */
    private LoginBean login(String phone) {
        api().verification(phone, "2").blockingGet();
        LoginBean login = api().signCodeLogin(phone, TeachServer.lastCode(), "").blockingGet();
        AccountManager.INSTANCE.saveUser(login).subscribe(() -> { }, e -> { });
        for (int i = 0; i < 50 && !AccountManager.INSTANCE.getLoggedIn(); i++) driver.settle(200);
        return login;
    }

    private static ServiceMediator api() {
        return ServerApi.INSTANCE.obtain();
    }

    private Activity openVia(java.util.function.Consumer<Context> start) {
        start.accept(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        driver.settle(2000);
        return driver.current();
    }

    private void openStudyTab() {
        driver.launch(new Intent(app, MainActivity.class));
        driver.settle(1500);
        findIn(driver.current().getWindow().getDecorView(), TabLayout.class).getTabAt(1).select();
        driver.settle(2500);
    }

    private String screen() {
        return driver.screen();
    }

    private View row(View root, String recyclerId, int position) {
        RecyclerView list = (RecyclerView) root.findViewById(id(recyclerId));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private void tap(View view) {
        view.performClick();
        driver.settle(1500);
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

    private void search(String text) {
        TextView edit = (TextView) driver.find("searchEdit");
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle(2500);
    }

    private List<FollowFansBean> follows(long uid) {
        return api().findAppUserAttentionByTypePage(1, 20, String.valueOf(uid), 1).blockingGet().getList();
    }

    // ---- D. study plan ----

    @Test
    public void job28_studyTabShowsTodaysPlanProgressAndTime() {
        login("13800000001");
        api().savePersonStudyPlan(AccountManager.INSTANCE.getUid(), "901").blockingAwait();
        api().saveVideoPlanRecord(9, 301, 901, 180, 1, 0).blockingAwait();
        openStudyTab();
        String s = screen();
        assertTrue(s, s.contains("0-1岁大运动方案"));
        assertTrue(s, s.contains("今天"));
        assertTrue(s, s.contains("累计已学习3分钟"));
        assertTrue(s, s.contains("今日已学习3分钟"));
    }


    @Test
    public void job30_questionnaireMakesAPersonalPlan() throws Exception {
        login("13800000001");
        GuideStudyActivity guide = (GuideStudyActivity) openVia(GuideStudyActivity.Companion::start);
        tap(guide.getMonthStudyFragment().getView().findViewById(id("guideNext")));
        tap(guide.getSexStudyFragment().getView().findViewById(id("sexMan")));
        View style = guide.getStyleStudyFragment().getView();
        tap(row(style, "rv", 0));
        style.findViewById(id("guideNext")).performClick();
        driver.settle(3000);
        Activity web = driver.current();
        assertEquals(WebActivity.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra("webUrl"), web.getIntent().getStringExtra("webUrl").contains("plan?id=901"));
        assertEquals(2, (int) AccountManager.INSTANCE.getSelf().getValue().getUserInfo().getPlanStatus());
        Object js = shadowOf(findIn(web.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("gsxq");
        Method save = js.getClass().getMethod("savePersonStudyPlan", String.class);
        save.setAccessible(true);
        save.invoke(js, "901");
        driver.settle(1500);
        assertEquals("0-1岁大运动方案", api().getStudyPlanHomePage().blockingGet().getPlanName());
    }



    // ---- G. search ----


    @Test
    public void job43_resultsByType() {
        openVia(c -> SearchActivity.Companion.start(c, ""));
        search("宝宝");
        String all = screen();
        assertTrue(all, all.contains("宝宝爬行入门") && all.contains("宝宝运动小知识") && all.contains("今天宝宝学会翻身啦"));
        ViewPager pager = (ViewPager) driver.find("viewpager");
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        driver.settle(1000);
        assertTrue(screen(), screen().contains("宝宝运动打卡"));
    }

    // ---- H. authors ----



    // ---- rules and error paths ----

    @Test
    public void studyTabWithoutAPlanShowsTheWaitingAnimation() {
        login("13800000001");
        openStudyTab();
        assertEquals(View.GONE, driver.find("studyLayout").getVisibility());
        assertEquals(View.VISIBLE, driver.find("animationStudyLayout").getVisibility());
    }


    @Test
    public void emptySearchIsRefusedAndEmptyListsSayWhy() {
        openVia(c -> SearchActivity.Companion.start(c, ""));
        search("");
        assertEquals("搜索内容为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen().contains("全部"));
        openVia(c -> FollowListActivity.Companion.start(c, "1001", FollowListActivity.TYPE.FANS));
        assertTrue(screen(), screen().contains("他的粉丝") && screen().contains("还没有粉丝"));
    }


    private static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
