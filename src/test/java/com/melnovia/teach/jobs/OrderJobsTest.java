/*
 * Robolectric tests for checkout, orders, wallet, membership, coupons, activation codes, points
 * and team-ups, run against a TestServer. EasyPay.testPaid decides whether the billing step
 * answers paid, and it is forced false before and after every test. Each test logs in with its own
 * phone number and launches screens with extras built by intent(). It acts through AppDriver and
 * then checks the server: orders serialized with Gson and searched for field fragments, the VIP
 * flag, the balance and points. until() polls against a wall-clock deadline without failing, so
 * each wait is followed by an assertion. key() and find() search the view tree depth first.
 */
package com.melnovia.teach.jobs;

import static com.melnovia.teach.host.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.calvevan.usermodule.ui.MoneryPkgActivity;
import com.calvevan.usermodule.ui.OrderDefaitActivity;
import com.calvevan.usermodule.ui.PayActivity;
import com.easypay.EasyPay;
import com.google.gson.Gson;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.host.AppDriver;
import com.melnovia.teach.host.TestAccounts;
import com.melnovia.teach.host.TestServer;
import com.melnovia.teach.model.GoodsBean;
import com.melnovia.teach.ui.course.CourseDataActivity;
import com.melnovia.teach.ui.course.MineSpellListActivity;
import com.melnovia.teach.ui.integral.IntegralActivity;
import com.melnovia.teach.ui.wallet.PaymentPsdActivity;
import com.melnovia.teach.ui.integral.RankingListsActivity;
import com.melnovia.teach.ui.integral.SignInActivity;
import com.melnovia.teach.ui.integral.SignInHintActivity;
import com.melnovia.teach.ui.member.CouponListActivity;
import com.melnovia.teach.ui.member.ExchangeActivity;
import com.melnovia.teach.ui.member.MemberActivity;
import com.melnovia.teach.ui.order.AlreadyBuyActivity;
import com.melnovia.teach.ui.order.OrderActivity;
import com.melnovia.teach.utils.PreferencesUtil;
import com.melnovia.teach.utils.dialog.LoginDialog;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.TeachServer;

/** Orders, pay, member, coupons, wallet, points and sign-in (area K): every purchase stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * JUnit gives each test method a new instance, so each test has its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // testPaid is a static flag. It is reset in both setUp and tearDown so a test that sets it
        // true cannot leak that into the next one.
        EasyPay.testPaid = false;
        // Clears the first-start flag before the driver runs.
        PreferencesUtil.INSTANCE.setFirstStart(false);
        TestAccounts.signOut(driver);
        driver.settle(300);
    }

    @After
    public void tearDown() {
        EasyPay.testPaid = false;
        driver.close();
    }

    /** Runs work that waits on the main looper (AccountManager's Rx chains) off the main thread while the looper runs. */
    private void offMain(Runnable work) {
        // The caller does not join the thread, because that would block the main looper the work
        // waits on. It settles the looper in 50 ms steps until the thread ends.
        Thread thread = new Thread(work);
        thread.start();
        while (thread.isAlive()) driver.settle(50);
    }

    private static Intent intent(Class<?> type, String... kv) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // The extras come as key, value pairs: intent(CourseDataActivity.class, "id", "202") puts
        // id=202. An odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) intent.putExtra(kv[i], kv[i + 1]);
        return intent;
    }

    private void until(BooleanSupplier done, long ms) {
        // The condition is checked before each 200 ms settle, so one that is already true costs
        // nothing. A deadline that passes ends the loop silently.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) driver.settle(200);
    }

    private String waitFor(String needle) {
        // Returns the screen text whether or not the needle appeared, so callers assert on the
        // returned string.
        until(() -> driver.screen().contains(needle), 8000);
        return driver.screen();
    }

    private static String orders() {
        // Page 1 of the orders is turned into JSON. Tests search it for fragments such as
        // "\"status\":0", which ties them to the bean's field names and Gson's compact output.
        return new Gson().toJson(ServerApi.INSTANCE.obtain().myOrder(1).blockingGet());
    }

    private static int hasVip() {
        // Asks the server on every call, so the value reflects the latest purchase or
        // cancellation.
        return ServerApi.INSTANCE.obtain().getAccountInfo().blockingGet().getUserInfo().getHasVip();
    }

    private void openCheckout(String packageId, String title) {
        // The course id goes in the "id" extra. The title wait makes sure the page has loaded
        // before priceBtn is tapped.
        driver.launch(intent(CourseDataActivity.class, "id", packageId));
        waitFor(title);
        driver.click("priceBtn");
        driver.settle(800);
        driver.settleUntil(() -> driver.current().getClass() == OrderActivity.class, 10000);
        assertEquals(OrderActivity.class, driver.current().getClass());
    }

    private static View key(View v, String label) {
        // A match needs the exact label and a click listener, so a plain label with the same text
        // is skipped. The first depth-first match wins, and null is returned if there is none.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = key(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        return null;
    }

    private static View find(View v, Class<?> type) {
        // Returns the first view of the given type in depth-first order, or null.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private MemberActivity openMemberDialog() {
        // hasPay=false and the source name "My04PV" are the extras. The wait for getLists() keeps
        // vipBuy from being tapped before the plans load.
        Intent intent = intent(MemberActivity.class, "sourceName", "My04PV").putExtra("hasPay", false);
        MemberActivity member = (MemberActivity) driver.launch(intent);
        until(() -> member.getLists() != null, 8000);
        driver.click("vipBuy");
        String screen = driver.screen();
        // The ¥25.00 total is the baseline that the coupon test later lowers to ¥15.00.
        assertTrue(screen, screen.contains("实付金额 ¥25.00"));
        return member;
    }

    // 73
    @Test
    public void buyCourseByWeChatLeavesAnUnpaidOrder() {
        TestAccounts.login(driver, "13800000073");
        openCheckout("202", "亲子律动课");
        String screen = driver.screen();
        assertTrue(screen, screen.contains("亲子律动课") && screen.contains("¥99.00"));
        driver.tap("微信支付");
        driver.click("orderPayBtn");
        // Waits for the order to reach the server before the screen and the JSON are checked.
        until(() -> orders().contains("亲子律动课"), 8000);
        driver.settle(500);
        driver.settleUntil(() -> driver.current().getClass() == OrderActivity.class, 10000);
        assertEquals(OrderActivity.class, driver.current().getClass());
        String orders = orders();
        // The order must be stored unpaid (status 0) with channel "1" for the payment option
        // chosen on screen.
        assertTrue(orders, orders.contains("亲子律动课") && orders.contains("\"status\":0") && orders.contains("\"channel\":\"1\""));
        Activity checkout = driver.current();
        // Going back while the order is unpaid must ask the abandon question instead of leaving at
        // once.
        checkout.onBackPressed();
        driver.settle(300);
        driver.settleUntil(() -> driver.screen().contains("确定放弃支付吗?"), 10000);
        assertTrue(driver.screen(), driver.screen().contains("确定放弃支付吗?"));
        // dialogCancel here leads to leaving, since the checkout is expected to finish right
        // after.
        driver.click("dialogCancel");
        until(checkout::isFinishing, 3000);
        // The latest dialog is added to the failure message to show what was open if the screen
        // did not finish.
        assertTrue(driver.screen() + ShadowDialog.getLatestDialog(), checkout.isFinishing());
    }

    // 74
    @Test
    public void purchasedCoursesListNoUnpaidCourse() {
        TestAccounts.login(driver, "13800000074");
        // buyCourse makes a server order of 9900 for goods "g202", which checkout shows as ¥99.00,
        // so amounts are in cents. The order stays unpaid.
        ServerApi.INSTANCE.obtain().buyCourse(9900, 1, "g202", 0, 0).blockingGet();
        driver.launch(intent(AlreadyBuyActivity.class));
        driver.settle(1500);
        driver.settleUntil(() -> AccountManager.INSTANCE.getLoggedIn(), 10000);
        assertTrue(AccountManager.INSTANCE.getLoggedIn());
        String screen = driver.screen();
        // An unpaid order must not count as purchased, so the empty-list text shows and the course
        // title does not.
        assertTrue(screen, screen.contains("暂无已购课程") && !screen.contains("亲子律动课"));
    }

    // 75
    @Test
    public void myOrdersListTheOrderAndOpenItsDetail() {
        TestAccounts.login(driver, "13800000075");
        // The order number is kept and compared with the one shown on the detail screen.
        String orderNo = ServerApi.INSTANCE.obtain().buyCourse(9900, 1, "g202", 0, 0).blockingGet().getOrderSn();
        // Fully qualified because another class named OrderActivity is imported.
        driver.launch(intent(com.calvevan.usermodule.ui.homepage.parentchild.OrderActivity.class, "sourceName", "My02PV"));
        String screen = waitFor("亲子律动课");
        // This list formats the 9900 amount as "¥99.0", unlike checkout's "¥99.00".
        assertTrue(screen, screen.contains("亲子律动课") && screen.contains("购买课程") && screen.contains("¥99.0"));
        row((RecyclerView) driver.find("rv_module_course"), 0).performClick();
        driver.settle(300);
        driver.settleUntil(() -> driver.current().getClass() == OrderDefaitActivity.class, 10000);
        assertEquals(OrderDefaitActivity.class, driver.current().getClass());
        waitFor(orderNo);
        assertEquals(orderNo, driver.text("tv_accountNum"));
        assertEquals("微信支付", driver.text("tv_payType"));
        // An unpaid order has an empty finish time.
        assertEquals("", driver.text("tv_finishTime"));
    }

    // 76
    @Test
    public void walletShowsBalanceAndRechargeStaysUnpaid() {
        TestAccounts.login(driver, "13800000076");
        driver.launch(intent(MoneryPkgActivity.class, "sourceName", "My05PV"));
        until(() -> !driver.text("tv_monery").isEmpty(), 8000);
        // A new account's balance reads "0.00".
        assertEquals("0.00", driver.text("tv_monery"));
        driver.click("tv_surePay");
        driver.click("ll_wxPay");
        // With testPaid false, the ll_wxPay option ends with the cancellation toast.
        driver.waitToast("支付取消");
        String orders = orders();
        // The top-up order is still recorded, with status 0.
        assertTrue(orders, orders.contains("60贝壳") && orders.contains("\"status\":0"));
        // The balance stays 0.0, compared with a zero tolerance.
        assertEquals(0.0, ServerApi.INSTANCE.obtain().queryPersonSurplusMMoin().blockingGet(), 0.0);
    }

    // 77
    @Test
    public void memberPurchaseByWeChatLeavesTheUserWithoutVip() {
        TestAccounts.login(driver, "13800000077");
        openMemberDialog();
        driver.click("tv_member_submit");
        driver.click("ll_wxPay");
        driver.waitToast("支付取消");
        String orders = orders();
        // The ¥25.00 plan is stored as an amount of 2500.0, the same cents scale as 9900 for
        // ¥99.00.
        assertTrue(orders, orders.contains("月度会员") && orders.contains("\"amount\":2500.0"));
        assertEquals(0, hasVip());
    }

    // 78
    @Test
    public void pickACouponLowersTheMemberPrice() {
        TestAccounts.login(driver, "13800000078");
        MemberActivity member = openMemberDialog();
        driver.tap("优惠券");
        driver.settle(500);
        CouponListActivity coupons = (CouponListActivity) driver.current();
        // Fragment 0's list is the one the test treats as usable coupons. Exactly one coupon is
        // expected there.
        RecyclerView usable = coupons.getFragmentLists().get(0).getView().findViewById(R.id.recyclerView);
        until(() -> usable.getAdapter().getItemCount() > 0, 8000);
        assertEquals(1, usable.getAdapter().getItemCount());
        // Clicking the coupon row must set RESULT_OK on the coupon screen.
        row(usable, 0).performClick();
        driver.settle(300);
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        // The coupon screen's result intent is handed to MemberActivity by calling
        // onActivityResult with request code 1.
        shadowOf(member).callOnActivityResult(1, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        driver.settle(300);
        String screen = driver.screen();
        // With the 10.0 voucher applied, the ¥25.00 total drops to ¥15.00.
        assertTrue(screen, screen.contains("10.0元代金卷") && screen.contains("实付金额 ¥15.00"));
    }

    // 79, rule: an empty code sends nothing, every code is refused
    @Test
    public void activationCodeIsRefused() {
        TestAccounts.login(driver, "13800000079");
        driver.launch(intent(MemberActivity.class, "sourceName", "My04PV"));
        driver.settle(300);
        driver.click("activationCode");
        driver.settle(500);
        driver.settleUntil(() -> driver.current().getClass() == ExchangeActivity.class, 10000);
        assertEquals(ExchangeActivity.class, driver.current().getClass());
        // With an empty code, tapping the button must show no toast at all, which shows nothing
        // was sent.
        driver.click("exchangeStart");
        driver.settle(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        driver.type("exchangeContent", "VIP2026");
        driver.click("exchangeStart");
        driver.waitToast("兑换码无效或已过期");
        // A refused code keeps the user on the exchange screen and grants no VIP.
        assertEquals(ExchangeActivity.class, driver.current().getClass());
        assertEquals(0, hasVip());
    }

    // 80, rule: a second sign-in the same day is refused
    @Test
    public void signInAddsTodaysPoints() {
        TestAccounts.login(driver, "13800000080");
        driver.launch(intent(SignInActivity.class, "sourceName", "click293"));
        // A new account starts with a streak of 0 and 0 points.
        waitFor("已连续签到0天");
        String screen = waitFor("观看课程");
        assertTrue(screen, screen.contains("每日签到") && screen.contains("观看课程"));
        assertEquals("0", driver.text("integralNum"));
        driver.click("signIn");
        // One sign-in shows +5 and raises integralNum to "5".
        assertTrue(waitFor("+5积分"), driver.screen().contains("+5积分"));
        assertEquals("5", ((TextView) driver.current().findViewById(R.id.integralNum)).getText().toString());
        // The reward dialog is dismissed before the second tap. The refusal is then read from the
        // toast.
        ShadowDialog.getLatestDialog().dismiss();
        driver.click("signIn");
        driver.waitToast("今日已签到");
        // The server marks today as signed with a flag of 1.
        assertEquals(1, ServerApi.INSTANCE.obtain().getSignInHome().blockingGet().getSignFlag());
    }

    // 81, rule: too few points convert into nothing
    @Test
    public void pointsShowWhatTheyConvertTo() {
        TestAccounts.login(driver, "13800000081");
        // Signing in through the API gives 5 points, the same amount the sign-in test sees on
        // screen.
        ServerApi.INSTANCE.obtain().postSignInInfo().blockingGet();
        driver.launch(intent(SignInActivity.class, "sourceName", ""));
        driver.settle(300);
        driver.click("exchange");
        assertEquals(IntegralActivity.class, driver.current().getClass());
        until(() -> !driver.text("integralContent").isEmpty(), 8000);
        assertEquals("5", driver.text("integralNum"));
        // Five points convert to nothing, so the label shows 0 for both the points and the result.
        assertEquals("0积分可兑换0贝壳", driver.text("integralContent"));
        driver.click("integralConvertBtn");
        driver.waitToast("兑换失败");
        // The failed conversion leaves the total at 5.
        assertEquals(5, ServerApi.INSTANCE.obtain().getSignInHome().blockingGet().getAggregateIntegral());
    }

    // 82, 83
    @Test
    public void rankingAndRulesOpenFromSignIn() {
        TestAccounts.login(driver, "13800000082");
        ServerApi.INSTANCE.obtain().postSignInInfo().blockingGet();
        driver.launch(intent(SignInActivity.class, "sourceName", ""));
        driver.settle(300);
        driver.click("toolbarRanking");
        assertEquals(RankingListsActivity.class, driver.current().getClass());
        RecyclerView rv = (RecyclerView) driver.find("rankRv");
        // Row 1 is read, so the wait needs at least two items. The expected text is this account's
        // nickname followed by its 5 points.
        until(() -> rv.getAdapter().getItemCount() > 1, 8000);
        String first = ((TextView) row(rv, 1).findViewById(R.id.rankName)).getText() + " " + ((TextView) row(rv, 1).findViewById(R.id.rankNum)).getText();
        assertEquals("用户0082 5", first);
        // Back to the sign-in screen, so signHint is tapped there.
        driver.back();
        driver.click("signHint");
        driver.settle(500);
        driver.settleUntil(() -> driver.current().getClass() == SignInHintActivity.class, 10000);
        assertEquals(SignInHintActivity.class, driver.current().getClass());
        assertTrue(driver.screen(), driver.screen().contains("每日签到可获得积分"));
    }

    // 84
    @Test
    public void olderMemberPurchaseByWeChatIsCancelled() {
        TestAccounts.login(driver, "13800000084");
        // Takes the first member plan's goods from the server and passes them to PayActivity as
        // the "goodsBean" extra.
        GoodsBean goods = ServerApi.INSTANCE.obtain().myMember().blockingGet().getMembers().get(0).getGoods();
        Intent intent = intent(PayActivity.class, "imgUrl", "", "title", "月度会员", "subTitle", "", "userLimitTimer", "30天").putExtra("goodsBean", goods);
        Activity pay = driver.launch(intent);
        driver.settle(500);
        // With a balance of 0, the pay button first reads as the top-up prompt.
        driver.settleUntil(() -> "余额不足，去充值".equals(driver.text("tv_surePay")), 10000);
        assertEquals("余额不足，去充值", driver.text("tv_surePay"));
        driver.click("ll_wxPay");
        // Choosing ll_wxPay switches the button to the confirm label.
        assertEquals("确认支付", driver.text("tv_surePay"));
        driver.click("tv_surePay");
        driver.waitToast("取消支付");
        // A cancelled payment closes the pay screen, but the order stays on the server and no VIP
        // is granted.
        until(pay::isFinishing, 8000);
        assertTrue(pay.isFinishing());
        assertTrue(orders(), orders().contains("月度会员"));
        assertEquals(0, hasVip());
    }

    // 85
    @Test
    public void myTeamUpsStartEmptyThenListTheOneStarted() {
        TestAccounts.login(driver, "13800000085");
        driver.launch(intent(MineSpellListActivity.class, "sourceName", ""));
        // A new account must first show the empty-list text.
        assertTrue(driver.screen(), waitFor("尚未参与任何活动").contains("尚未参与任何活动"));
        driver.launch(intent(CourseDataActivity.class, "id", "203"));
        waitFor("3人拼团");
        // Course 203 is the one offered as a 3-person team-up, and spellBtn starts it.
        driver.click("spellBtn");
        until(() -> driver.current().getClass() == OrderActivity.class, 8000);
        driver.click("payWeixin");
        driver.click("orderPayBtn");
        until(() -> orders().contains("绘本里的运动"), 8000);
        driver.launch(intent(MineSpellListActivity.class, "sourceName", ""));
        // The started team-up is listed with its 49.0 amount, even though it was not paid.
        assertTrue(driver.screen(), waitFor("绘本里的运动").contains("实付 49.0元"));
    }

    // rule: balance pay needs a pay password, checks it on the server, and a low balance leads to the wallet
    @Test
    public void balancePayAsksForThePayPasswordAndTheBalance() {
        // The same number is used to log in, request the verification code and set the pay
        // password.
        String phone = "13800000086";
        TestAccounts.login(driver, phone);
        openCheckout("205", "限免体验课");
        assertTrue(driver.screen(), driver.screen().contains("限免体验课"));
        driver.click("orderPayBtn");
        // With no pay password set, paying prompts to set one, and dialogSubmit leads to
        // PaymentPsdActivity.
        assertTrue(driver.screen(), driver.screen().contains("暂未设置贝壳支付密码"));
        driver.click("dialogSubmit");
        assertEquals(PaymentPsdActivity.class, driver.current().getClass());
        driver.back();
        // Asks for a code with type "2". TeachServer.lastCode() then returns it for setting the
        // password.
        ServerApi.INSTANCE.obtain().verification(phone, "2").blockingGet();
        // saveUser's chain waits on the main looper, so it runs through offMain.
        offMain(() -> AccountManager.INSTANCE.saveUser(ServerApi.INSTANCE.obtain().setPayPassword(phone, TeachServer.lastCode(), "123456").blockingGet().getUserInfo()).blockingAwait());
        driver.click("orderPayBtn");
        View dialog = driver.root();
        // Enters "654321" against the stored "123456" by clicking the keypad keys.
        for (char c : "654321".toCharArray()) key(dialog, String.valueOf(c)).performClick();
        driver.waitToast("支付密码错误");
        // A wrong password keeps the password dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Course 202 costs 99.00 against a 0 balance, so paying sends the user to the wallet
        // screen.
        openCheckout("202", "亲子律动课");
        driver.click("orderPayBtn");
        driver.settle(500);
        driver.settleUntil(() -> driver.current().getClass() == MoneryPkgActivity.class, 10000);
        assertEquals(MoneryPkgActivity.class, driver.current().getClass());
    }

    // rule: even when the billing answers paid, the server's order stays unpaid and the app says so
    @Test
    public void paidBillingStillFindsTheOrderUnpaid() {
        TestAccounts.login(driver, "13800000087");
        // Here the billing step answers paid, but the server still does not mark the order paid.
        EasyPay.testPaid = true;
        openCheckout("202", "亲子律动课");
        Activity checkout = driver.current();
        driver.click("payWeixin");
        driver.click("orderPayBtn");
        // The checkout is allowed up to 20 s to finish after the verification step.
        until(checkout::isFinishing, 20000);
        assertTrue(checkout.isFinishing());
        assertEquals("校验失败,请稍后查询", ShadowToast.getTextOfLatestToast());
        driver.launch(intent(MoneryPkgActivity.class, "sourceName", ""));
        until(() -> !driver.text("tv_monery").isEmpty(), 8000);
        driver.click("tv_surePay");
        driver.click("ll_wxPay");
        // The checkout toast already counts as one, so the wallet's verification toast is the
        // second.
        until(() -> ShadowToast.shownToastCount() > 1, 10000);
        assertEquals("校验失败,请稍后查询", ShadowToast.getTextOfLatestToast());
        String orders = orders();
        // No order may reach status 1 in either flow.
        assertFalse(orders, orders.contains("\"status\":1"));
        assertEquals(0, hasVip());
    }

    // rule: the order, purchased-course and wallet entries and the price ask a logged-out user to log in
    @Test
    public void loggedOutEntriesAskToLogIn() {
        driver.launch();
        // This is the longest settle in the file. The screen then uses find() instead of a wait on
        // a condition.
        driver.settle(3500);
        ((TabLayout) find(driver.current().getWindow().getDecorView(), TabLayout.class)).getTabAt(3).select();
        driver.settle(800);
        for (String entry : new String[]{"mineOrder", "mineAlreadyBuy", "mineAccount"}) {
            // Each entry's id is looked up by name in the app package and clicked.
            driver.current().findViewById(RuntimeEnvironment.getApplication().getResources().getIdentifier(entry, "id", "com.melnovia.teach")).performClick();
            driver.settle(300);
            assertTrue(entry, ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
            // The dialog is dismissed so that the next entry's check sees a new LoginDialog.
            ShadowDialog.getLatestDialog().dismiss();
        }
        driver.launch(intent(CourseDataActivity.class, "id", "202"));
        waitFor("亲子律动课");
        driver.click("priceBtn");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
        // The login prompt on the price button keeps the user on the course page.
        assertEquals(CourseDataActivity.class, driver.current().getClass());
    }
}
