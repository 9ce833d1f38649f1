package com.melnovia.teach.jobs;

import static com.melnovia.teach.host.AppDriver.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.calvevan.corecomponent.model.entities.GrowthRecordBean;
import com.calvevan.usermodule.ui.babyarchives.BabyArchivesActivity;
import com.calvevan.usermodule.ui.babyarchives.growthchange.GrowthChangeActivity;
import com.calvevan.usermodule.ui.babyarchives.growthmilestone.GrowthActivity;
import com.calvevan.usermodule.ui.babyarchives.growthrecord.GrowthRecordActivity;
import com.calvevan.usermodule.ui.babyarchives.releasegrowthrecord.ReleaseGrowthActivity;
import com.calvevan.usermodule.ui.babyarchives.vaccineinfo.VaccineInfoActivity;
import com.calvevan.usermodule.ui.babyinfo.AddBabyInfoActivity;
import com.calvevan.usermodule.ui.babyinfo.relationship.RelationShipActivity;
import com.calvevan.usermodule.ui.course.train.TrainHistoryActivity;
import com.calvevan.usermodule.ui.guide.createplan.CreatePlanResultActivity;
import com.calvevan.usermodule.ui.guide.newguide.GuideActivity;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluation.EvaluationActivity;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationquestion.QuestionActivity;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.EvaluationResultActivity;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.me.MeEvaluationResultActivity;
import com.calvevan.usermodule.ui.me.babyinfo.BabyInfoActivity;
import com.calvevan.usermodule.ui.newguide.changebirthday.ChangeBirthdayActivity;
import com.calvevan.usermodule.ui.newguide.changebirthday.ChangeBirthdayFragment;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.host.AppDriver;
import com.melnovia.teach.host.TestAccounts;
import com.melnovia.teach.host.TestServer;
import com.melnovia.teach.model.UserInfo;
import com.melnovia.teach.ui.main.MainActivity;
import com.melnovia.teach.ui.train.ConfirmBabyInfoActivity;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Baby archives, growth records, vaccines, baby info and the evaluation/guide screens (area J), entered by their own intents. */
@RunWith(RobolectricTestRunner.class)
public class BabyJobsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver, and
     * closeScreens closes what that driver opened.
     */
    private final AppDriver d = new AppDriver();
    /**
     * Today's date in yyyy-MM-dd form, fixed when the instance is built. Screens whose date picker
     * is confirmed without any change are expected to store exactly this string.
     */
    private final String today = LocalDate.now().toString();

    /**
     * Runs after every test, passed or failed, so activities left open cannot carry over into the
     * next test.
     */
    @After
    public void closeScreens() {
        d.close();
    }

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    /** Signs in as LoginDialog does; with a birthday, the baby is then filled in as the baby info screen does. */
    private void login(String phone, String birthday) {
        // Blocks while the driver turns the main looper, until the SMS-code sign-in and saveUser
        // have finished; a failed sign-in surfaces as an AssertionError.
        TestAccounts.login(d, phone);
        // The result of putBabyInfo is saved as the signed-in user, so the app's account state
        // holds the baby. The nickname 豆豆 is what the archive and confirm screens are later
        // expected to show.
        if (birthday != null) TestAccounts.save(d, ServerApi.INSTANCE.obtain().putBabyInfo(birthday, "男", "豆豆", "妈妈", null, null, null, null).blockingGet());
        // Lets main-looper work still pending from the save run before the test opens its first
        // screen.
        d.settle(500);
    }

    /**
     * A fresh blocking read on every call, so assertions see what the server stored rather than
     * what a screen displays.
     */
    private static UserInfo account() {
        return ServerApi.INSTANCE.obtain().getAccountInfo().blockingGet().getUserInfo();
    }

    /**
     * Searches the showing dialogs first and the current activity's window second, so a dialog's
     * 确定 wins over the same text behind it. It then climbs to the nearest ancestor that has a
     * click listener, since the matched TextView inside a row or button layout often has none. If
     * no ancestor has one, the climb ends at the top view and that view is clicked.
     */
    private void clickText(String text) {
        View v = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (v == null && dialog.isShowing()) v = findText(dialog.getWindow().getDecorView(), text);
        if (v == null) v = findText(d.current().getWindow().getDecorView(), text);
        // The whole screen dump goes into the message so the report shows what was on screen
        // instead.
        if (v == null) throw new IllegalArgumentException("no " + text + " on screen\n" + d.screen());
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // A fixed pause after each click, giving a dismissed dialog and any request it started
        // time to finish.
        d.settle(1500);
    }

    /**
     * Presses the action button on the right of a TempTitleView, which is the save or send button
     * on these screens. The button must have a background or text first; otherwise this assertion
     * reports that the title shows nothing.
     */
    private void titleMore(String id) {
        TextView more = (TextView) ((TempTitleView) d.find(id)).getMoreView();
        assertTrue("the title's more button shows nothing", more.getBackground() != null || more.length() > 0);
        more.performClick();
        // Saving usually sends a request and then switches screens, hence the longer wait.
        d.settle(2000);
    }

    private void seedRecord(String text) {
        // Stores a text-only record (type TEXTS) for the signed-in user; blockingAwait makes it
        // exist before any screen asks for the list.
        ServerApi.INSTANCE.obtain().insertGrowthRecord(text, "TEXTS", "", "", "").blockingAwait();
    }

    private void assertOn(Class<? extends Activity> screen) {
        // Compares exact classes rather than instanceof, with the screen dump as the failure
        // message.
        assertEquals(d.screen(), screen, d.current().getClass());
    }

    private void assertShows(String text) {
        // Polls up to 40 times at 100 ms, about four seconds, for text that arrives after a
        // request. The screen is then read once more so the failure message shows the state that
        // was tested.
        for (int i = 0; i < 40 && !d.screen().contains(text); i++) d.settle(100);
        String screen = d.screen();
        assertTrue(screen, screen.contains(text));
    }

    // 61
    @Test
    public void archiveOverviewShowsTheBabyAndItsRecords() {
        // A birthday one year and two months back makes the age line read 1岁2个月, and the single
        // seeded record makes the count read 1.
        login("13800000061", LocalDate.now().minusYears(1).minusMonths(2).toString());
        seedRecord("第一次走路");
        d.openVia(c -> BabyArchivesActivity.enterActivity(c, "test"));
        assertEquals("豆豆-成长档案", ((TextView) d.find("tv_baby_name")).getText().toString());
        assertEquals("1岁2个月", ((TextView) d.find("tv_baby_age")).getText().toString());
        assertEquals("1", ((TextView) d.find("tv_growth_record_count")).getText().toString());
    }

    // 62
    @Test
    public void reachingAMilestoneIsDatedAndShown() {
        login("13800000062", LocalDate.now().minusYears(1).toString());
        d.openVia(GrowthActivity::enterActivity);
        assertShows("会抬头");
        // The finish toggle opens a confirm dialog. Because clickText prefers dialogs, 确定 confirms
        // it there, and the row then shows its reached date.
        d.click("iv_isfinish");
        clickText("确定");
        assertShows("达成时间：");
    }

    // 63
    @Test
    public void growthChangesListTheRecordedMoments() {
        login("13800000063", LocalDate.now().minusMonths(8).toString());
        seedRecord("会叫妈妈了");
        d.openVia(GrowthChangeActivity::enterActivity);
        assertShows("成长变化");
        assertShows("会叫妈妈了");
        // the network drops and comes back: the list is asked for again and shown once
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) d.current().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // Setting null first makes the app see no active network, and restoring the saved one
        // makes it see the network come back. A connectivity broadcast follows each change so the
        // app reacts to it.
        for (android.net.NetworkInfo now : new android.net.NetworkInfo[] {null, network}) {
            org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(now);
            d.current().sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            d.settle(1000);
        }
        assertShows("会叫妈妈了");
        // Exactly one item after reconnecting shows that the list fetched again replaced the first
        // one rather than being added to it.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) d.find("rv_vaccine")).getAdapter().getItemCount());
    }

    // 64
    @Test
    public void growthRecordListShowsRecordsAndOpensTheWriter() {
        login("13800000064", LocalDate.now().minusMonths(8).toString());
        seedRecord("第一次翻身");
        d.openVia(GrowthRecordActivity::enterActivity);
        assertShows("第一次翻身");
        d.click("iv_relese");
        assertOn(ReleaseGrowthActivity.class);
    }

    // 65
    @Test
    public void writingARecordWithAPhotoUploadsItAndListsIt() throws Exception {
        login("13800000065", LocalDate.now().minusMonths(8).toString());
        d.openVia(c -> ReleaseGrowthActivity.enterActivity(c, 2));
        d.type("et_content", "第一次坐起来");
        // The file's bytes are never examined. Only the stored record's type and URL are asserted
        // below.
        File photo = File.createTempFile("growth", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // These two clicks lead to the picker, and pick answers it with the temporary file.
        d.click("iv_content");
        d.click("tv_select_photo");
        d.pick(photo);
        titleMore("title_view");
        d.settle(1500);
        // Waits up to ten seconds for the upload and save to finish and for the screen to move to
        // the record list.
        d.settleUntil(() -> d.current().getClass() == GrowthRecordActivity.class, 10000);
        assertOn(GrowthRecordActivity.class);
        assertShows("第一次坐起来");
        // Page 1 of 10, first entry. The account is new and nothing was seeded, so that entry can
        // only be the record just written.
        GrowthRecordBean record = ServerApi.INSTANCE.obtain().selectGrowthRecordList(1, 10).blockingGet().getList().get(0);
        assertEquals("PICTURE", record.getContentType());
        // PICTURE and an /oss/ URL show that the record refers to the uploaded file and not to a
        // local path.
        assertTrue(record.getResourceUrls(), record.getResourceUrls().contains("/oss/"));
    }

    // 66
    @Test
    public void aVaccinationIsDatedAndShown() {
        login("13800000066", LocalDate.now().minusYears(1).toString());
        d.openVia(VaccineInfoActivity::enterActivity);
        assertShows("示例疫苗一");
        d.click("ll_vaccine_info");
        clickText("确定");
        // Reopening the screen forces a fresh load, so today's date has to come from the server
        // and not from a row updated in place.
        d.openVia(VaccineInfoActivity::enterActivity);
        assertShows(today);
    }

    // 67
    @Test
    public void trainingHistoryCountsTheFinishedCourses() {
        login("13800000067", LocalDate.now().minusMonths(8).toString());
        // Writes a watched-course record straight to the server so the history screen has an entry
        // to list.
        ServerApi.INSTANCE.obtain().savePersonVideoPlanRecord(9, 301, 0, 300, 1, 0).blockingAwait();
        d.openVia(TrainHistoryActivity::enterActivity);
        assertShows("俯卧抬头练习");
    }

    // 68
    @Test
    public void editingBabyInfoIsSavedOnTheServer() {
        // No baby is saved at login, so the name and birthday read back below can only have come
        // from this screen.
        login("13800000068", null);
        d.openVia(BabyInfoActivity::enterActivity);
        d.type("et_baby_nickname", "小米");
        // Confirming the birthday picker without changing it selects today, which the last
        // assertion expects.
        d.click("tv_baby_birthday");
        clickText("确定");
        titleMore("titleview");
        assertEquals("小米", account().getAppBabyVO().getBabyName());
        assertEquals(today, account().getAppBabyVO().getBirthday());
    }

    // 69
    @Test
    public void confirmingBabyInfoShowsItAndLeadsToEditing() {
        login("13800000069", LocalDate.now().minusMonths(8).toString());
        // Companion::start is the start function of the Kotlin companion object, seen from Java.
        d.openVia(ConfirmBabyInfoActivity.Companion::start);
        assertShows("豆豆");
        assertShows("小王子");
        d.click("updateBabyInfo");
        d.settle(500);
        // The short settle lets the click's request start, and settleUntil then allows up to ten
        // seconds for the editing screen to open.
        d.settleUntil(() -> d.current().getClass() == BabyInfoActivity.class, 10000);
        assertOn(BabyInfoActivity.class);
    }

    // 70
    @Test
    public void addingABabyWithItsRelationshipIsSaved() {
        login("13800000070", null);
        d.openVia(c -> AddBabyInfoActivity.enterActivity(c, 1));
        d.type("baby_nickname", "乐乐");
        d.click("tv_babybirthday_click");
        clickText("确定");
        // On the add screen iv_next moves on to the relationship screen, where a view with the
        // same id saves.
        d.click("iv_next");
        d.settle(500);
        d.settleUntil(() -> d.current().getClass() == RelationShipActivity.class, 10000);
        assertOn(RelationShipActivity.class);
        d.click("iv_next");
        d.settle(1000);
        // Polls the server rather than the screen, because saving ends on the server while the
        // screen may already have moved on.
        d.settleUntil(() -> "乐乐".equals(account().getAppBabyVO().getBabyName()), 10000);
        assertEquals("乐乐", account().getAppBabyVO().getBabyName());
        // The test chooses no relationship, so 妈妈 is the value the relationship screen is expected
        // to save on its own.
        assertEquals("妈妈", account().getAppBabyVO().getFamilyRelation());
    }

    // 71
    @Test
    public void theEvaluationIsAnsweredAndItsResultRead() {
        login("13800000071", LocalDate.now().minusMonths(8).toString());
        d.openVia(c -> EvaluationActivity.enterActivity(c, "1"));
        d.click("tv_next");
        d.settle(1000);
        d.settleUntil(() -> d.current().getClass() == QuestionActivity.class, 10000);
        assertOn(QuestionActivity.class);
        assertShows("宝宝能自己抬头吗？");
        // Each tap answers one question. After the second answer the screen moves to the result.
        clickText("能");
        assertShows("宝宝会翻身吗？");
        clickText("会");
        d.settle(1000);
        d.settleUntil(() -> d.current().getClass() == EvaluationResultActivity.class, 10000);
        assertOn(EvaluationResultActivity.class);
        assertShows("示例测评结论");
        // Reopening the archive and following its evaluation item checks that the result was
        // stored and not only shown once.
        d.openVia(c -> BabyArchivesActivity.enterActivity(c, "test"));
        d.click("ll_baby_evaluation_info_item");
        d.settleUntil(() -> d.current().getClass() == MeEvaluationResultActivity.class, 10000);
        assertOn(MeEvaluationResultActivity.class);
        assertShows("示例测评结论");
    }

    // 72
    @Test
    public void theOldGuideCreatesAPlanAndTheExpectationTagsAreSaved() {
        login("13800000072", LocalDate.now().minusMonths(8).toString());
        d.openVia(c -> GuideActivity.enterActivity(c, 1));
        // Two taps step through the guide, and the second one leads to plan creation.
        d.click("iv_guide");
        d.click("iv_guide");
        d.settle(500);
        d.settleUntil(() -> d.current().getClass() == CreatePlanResultActivity.class, 10000);
        assertOn(CreatePlanResultActivity.class);
        d.settle(1000);
        assertEquals(View.VISIBLE, d.find("rl_plan").getVisibility());

        // Nothing in the app calls the presenter's putBabyData; its success callback opens the tags.
        d.openVia(ChangeBirthdayActivity::enterActivity);
        ((ChangeBirthdayFragment) ((ChangeBirthdayActivity) d.current()).getSupportFragmentManager().getFragments().get(0)).showResult("0");
        // This QuestionActivity is written out in full because the evaluation QuestionActivity is
        // imported under the same simple name.
        d.settleUntil(() -> d.current() instanceof com.calvevan.usermodule.ui.newguide.question.QuestionActivity, 10000);
        assertShows("精细动作");
        d.click("iv_next");
        // Next with no answer chosen only shows this toast and stays on the page.
        assertEquals("请选择您的答案！", ShadowToast.getTextOfLatestToast());
        clickText("大运动");
        d.click("iv_next");
        d.settleUntil(() -> d.current() instanceof MainActivity, 10000);
        assertOn(MainActivity.class);
        assertEquals(today, account().getAppBabyVO().getBirthday());
    }

    // Rules the baby screens check before they send anything, and server refusals they branch on.
    @Test
    public void emptyOrRefusedBabyInfoIsNotSaved() {
        // No baby is saved, so the name stays at the default 宝宝 that the last assertion reads
        // back.
        login("13800000073", null);
        d.openVia(c -> AddBabyInfoActivity.enterActivity(c, 1));
        // The checks stop at the first missing field: first the empty name, then, once a name is
        // typed, the empty birthday.
        d.click("iv_next");
        assertEquals("宝宝昵称不能为空", ShadowToast.getTextOfLatestToast());
        d.type("baby_nickname", "乐乐");
        d.click("iv_next");
        assertEquals("宝宝生日不能为空", ShadowToast.getTextOfLatestToast());
        assertOn(AddBabyInfoActivity.class);

        d.openVia(BabyInfoActivity::enterActivity);
        // The ! gets the name refused with the toast below, and the server keeps the default name.
        d.type("et_baby_nickname", "小米!");
        d.click("tv_baby_birthday");
        clickText("确定");
        titleMore("titleview");
        // showedToast looks through every toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("名字包含敏感词汇或特殊字符"));
        assertEquals("宝宝", account().getAppBabyVO().getBabyName());
    }

    @Test
    public void aGrowthRecordNeedsText() {
        login("13800000074", LocalDate.now().minusMonths(8).toString());
        d.openVia(c -> ReleaseGrowthActivity.enterActivity(c, 1));
        // Whitespace alone counts as empty, so nothing is sent and the server list stays at zero.
        d.type("et_content", "   ");
        titleMore("title_view");
        // The expected text includes its trailing space and must match exactly.
        assertEquals("上传文本内容不能为空哦! ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ServerApi.INSTANCE.obtain().selectGrowthRecordList(1, 10).blockingGet().getList().size());
    }

    @Test
    public void aVaccineIsNotDueBeforeItsMonth() {
        // A baby ten days old, for whom 示例疫苗二 is not yet due, so tapping it only shows this toast.
        login("13800000075", LocalDate.now().minusDays(10).toString());
        d.openVia(VaccineInfoActivity::enterActivity);
        assertShows("示例疫苗二");
        clickText("示例疫苗二");
        assertEquals("还没到接种时间哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noEvaluationYetShowsTheReloadPanel() {
        login("13800000076", LocalDate.now().minusMonths(8).toString());
        // With no evaluation stored, the result screen shows its reload panel text instead of a
        // result.
        d.openVia(MeEvaluationResultActivity::enterActivity);
        assertShows("网络不给力");
    }
}
