package com.melnovia.teach.jobs;

import static com.melnovia.teach.host.AppDriver.findIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.calvevan.usermodule.ui.author.AuthorIndexActivity;
import com.calvevan.usermodule.ui.bindphone.BindPhoneActivity;
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity;
import com.calvevan.usermodule.ui.course.progress.comment.CommentActivity;
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity;
import com.calvevan.usermodule.ui.dynamic.releasedynamic.ReleaseDynamicActivity;
import com.calvevan.usermodule.ui.dynamic.topics.TopicsActivity;
import com.calvevan.usermodule.ui.dynamic.topics.list.TopicListActivity;
import com.calvevan.usermodule.ui.praise.PraiseActivity;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.host.AppDriver;
import com.melnovia.teach.host.TestAccounts;
import com.melnovia.teach.host.TestServer;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.ui.find.DynamicFragment;
import com.melnovia.teach.ui.main.MainActivity;
import com.melnovia.teach.utils.PreferencesUtil;
import com.calvevan.corecomponent.model.entities.NewsDtBean;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Areas E and F: the 发现 tab (feeds, posting, dynamics, topics, follows) and reading an article. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    /**
     * The application context, used to build intents and to find the cache directory where test
     * photos are written.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDriver driver = new AppDriver();

    @After
    public void closeScreens() {
        driver.close();
    }

    /**
     * Whatever the previous test left behind, every test begins signed out with both prompt flags
     * cleared. The follow guide therefore shows only where job40 switches it back on.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        PreferencesUtil.INSTANCE.setFirstStart(false);
        PreferencesUtil.INSTANCE.setFirstFollow(false);
        TestAccounts.signOut(driver);
        driver.settle(300);
    }

    /**
     * Launches MainActivity and selects the tab at index 2, then moves the find fragment's
     * ViewPager to the given page. Page 0 skips the pager because the pager starts there. The
     * returned view comes from the static fragment list in DynamicFragment's companion, indexed by
     * the same page number, so that list must already be filled once the tab has shown.
     */
    private View findTab(int page) {
        driver.launch(new Intent(app, MainActivity.class));
        driver.settle(1500);
        findIn(driver.current().getWindow().getDecorView(), TabLayout.class).getTabAt(2).select();
        driver.settle(1500);
        if (page > 0) {
            ((ViewPager) ((MainActivity) driver.current()).getDynamicFragment().getView().findViewById(R.id.vp)).setCurrentItem(page);
            driver.settle(1500);
        }
        return DynamicFragment.Companion.getFragmentLists().get(page).getView();
    }

    /**
     * Waits up to five seconds for the adapter to hold at least position + 1 items. It then
     * measures and lays out the list by hand, 1080 wide and at most 4000 tall, because
     * findViewHolderForAdapterPosition only finds holders for rows that have been laid out. A row
     * lying below that height has no holder.
     */
    private View row(RecyclerView list, int position) {
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() <= position); i++) driver.settle(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects, depth first and in child order, the text of every TextView under the view, one per
     * line. No visibility check is made, so hidden text is collected too.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    private static HotTweetBean tweet(int id) {
        // A fresh blocking read each time, used to watch the server catch up with a click.
        return ServerApi.INSTANCE.obtain().getTweetDetailsById(id).blockingGet();
    }

    private static NewsDtBean news(String id) {
        return ServerApi.INSTANCE.obtain().getNews(id).blockingGet();
    }

    private static boolean dialogShowing() {
        // Only the most recently created dialog counts, so an older dialog still on screen is not
        // seen here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private void loginWithoutPhone() {
        // Signs in through a third-party login that carries no phone number and stores the user as
        // the app does.
        TestAccounts.save(driver, ServerApi.INSTANCE.obtain().threeLogin("wx-open-16", "1", null, "微信用户").blockingGet());
    }

    // ---- jobs ----

    @Test
    public void job33_featuredFeedShowsArticlesAndDynamicsLikesOneAndOpensIt() {
        TestAccounts.login(driver, "13800000033");
        RecyclerView list = findTab(0).findViewById(R.id.recyclerView);
        View first = row(list, 0);
        String feed = texts(list);
        // The featured feed must hold both an article and a dynamic, and must not contain 亲子游戏推荐.
        assertTrue(feed, feed.contains("宝宝运动小知识") && feed.contains("今天宝宝学会翻身啦") && !feed.contains("亲子游戏推荐"));
        first.findViewById(R.id.ll_praise).performClick();
        // Likes the first row and waits for tweet 702 to read as liked, which also ties that first
        // row to dynamic 702.
        driver.settleUntil(() -> "1".equals(tweet(702).isPraise()), 10000);
        assertEquals("1", tweet(702).isPraise());
        row(list, 0).performClick();
        driver.settle(1500);
        driver.settleUntil(() -> driver.current().getClass() == DynamicDetailActivity.class, 10000);
        assertEquals(DynamicDetailActivity.class, driver.current().getClass());
    }

    @Test
    public void job34_followFeedShowsOnlyFollowedAuthors() {
        TestAccounts.login(driver, "13800000034");
        // Following author 1002 before the feed loads gives the follow feed exactly one author to
        // draw from.
        ServerApi.INSTANCE.obtain().saveAppUserAttention("1002").blockingGet();
        RecyclerView list = findTab(1).findViewById(R.id.recyclerView);
        row(list, 0);
        String feed = texts(list);
        assertTrue(feed, feed.contains("今天宝宝学会翻身啦"));
        assertFalse(feed, feed.contains("示例动态：今天的亲子运动"));
    }

    @Test
    public void job35_39_postPhotosWithTextAndAPickedTopic() throws Exception {
        TestAccounts.login(driver, "13800000035");
        findTab(0);
        driver.click("sendDynamic");
        // Grants the permission request that the send button makes before the photo picker opens.
        driver.allow();
        driver.click("tv_select_photo");
        File[] photos = {new File(app.getCacheDir(), "crawl.png"), new File(app.getCacheDir(), "roll.png")};
        // Two PNGs of widths 24 and 25, so the two files differ and each uploaded copy can be
        // matched by its size.
        for (int i = 0; i < photos.length; i++) ImageIO.write(new BufferedImage(24 + i, 24, BufferedImage.TYPE_INT_RGB), "png", photos[i]);
        driver.pick(photos);
        Activity release = driver.current();
        assertEquals(ReleaseDynamicActivity.class, release.getClass());
        driver.find("iv_delete", 2);

        driver.type("et_content", "宝宝第一次爬 ");
        driver.click("tv_addtopic");
        driver.settle(1000);
        Activity topics = driver.current();
        assertEquals(TopicListActivity.class, topics.getClass());
        // Choosing a topic returns to the writer, where the topic shows inside the text as #亲子游戏#.
        driver.tap("亲子游戏");
        assertTrue(driver.screen(), driver.screen().contains("#亲子游戏#"));
        driver.click("titleMore");
        driver.settle(3000);

        // Sending closes the writer, so its activity is finishing once the post has gone out.
        assertTrue(release.isFinishing());
        List<HotTweetBean> mine = ServerApi.INSTANCE.obtain().getMyTweetList(1, 10).blockingGet().getList();
        assertEquals(1, mine.size());
        assertTrue(mine.get(0).getText(), mine.get(0).getText().contains("宝宝第一次爬"));
        // resourceUrls is a comma-separated list, so two entries mean both photos were kept.
        String[] urls = mine.get(0).getResourceUrls().split(",");
        assertEquals(2, urls.length);
        long[] sizes = new long[2];
        for (int i = 0; i < 2; i++) {
            assertTrue(urls[i], urls[i].contains("/oss/"));
            try (InputStream in = new URL(urls[i]).openStream()) {
                while (in.read() >= 0) sizes[i]++;
            }
        }
        long[] expected = {photos[0].length(), photos[1].length()};
        // Both arrays are sorted so that the check holds whatever order the server listed the
        // uploads in.
        Arrays.sort(expected);
        Arrays.sort(sizes);
        assertArrayEquals(expected, sizes);
        List<HotTweetBean> inTopic = ServerApi.INSTANCE.obtain().getTopicTweetList("亲子游戏", 1, 10).blockingGet().getList();
        assertTrue("posts in the topic: " + inTopic.size(), inTopic.stream().anyMatch(t -> t.getText().contains("宝宝第一次爬")));
    }

    @Test
    public void job36_dynamicDetailLikeCommentCollectShareAndFollowAuthor() {
        TestAccounts.login(driver, "13800000036");
        driver.openVia(c -> DynamicDetailActivity.enterActivity(c, "701", 2));
        assertEquals(DynamicDetailActivity.class, driver.current().getClass());
        driver.settleUntil(() -> driver.screen().contains("萌萌妈妈"), 10000);
        assertTrue(driver.screen(), driver.screen().contains("萌萌妈妈"));
        driver.click("iv_praise");
        driver.settle(1500);
        driver.click("iv_collection");
        driver.settle(1500);
        driver.click("dunamicDetailFollow");
        driver.settle(1500);
        driver.click("rl_add_comment");
        driver.settle(1500);
        driver.type("input_panel", "真棒");
        driver.click("tv_send");
        // Waits until both the comment count line and the new comment are on screen.
        driver.settleUntil(() -> driver.screen().contains("共1条评论") && driver.screen().contains("真棒"), 10000);
        assertTrue(driver.screen(), driver.screen().contains("共1条评论") && driver.screen().contains("真棒"));
        HotTweetBean t = tweet(701);
        assertEquals("1", t.isPraise());
        assertEquals("1", t.isFavoritied());
        // A state above zero is read as the follow that dunamicDetailFollow set on this author.
        assertTrue(t.getState() > 0);
        assertEquals("1", t.getCommentCount());
        driver.click("iv_share");
        assertTrue(dialogShowing());
        // A second dynamic, 702, checks that the detail screen loads its own text after the first
        // one.
        driver.openVia(c -> DynamicDetailActivity.enterActivity(c, "702", 2));
        driver.settleUntil(() -> driver.screen().contains("示例动态：今天的亲子运动"), 10000);
        assertTrue(driver.screen(), driver.screen().contains("示例动态：今天的亲子运动"));
    }

    @Test
    public void job36_tappingTheSecondPictureOpensTheBrowserAtIt() {
        driver.openVia(c -> DynamicDetailActivity.enterActivity(c, "701", 2));
        driver.settleUntil(() -> driver.screen().contains("萌萌妈妈"), 10000);
        // The banner's first child is taken to be its ViewPager, with one page per picture.
        ViewPager pictures = (ViewPager) ((ViewGroup) driver.find("banner")).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.setCurrentItem(1, false);
        // The shown picture is the laid-out child whose left edge equals the pager's scroll
        // offset. Children with zero width have not been laid out yet.
        java.util.function.Supplier<View> shown = () -> {
            for (int i = 0; i < pictures.getChildCount(); i++)
                if (pictures.getChildAt(i).getWidth() > 0 && pictures.getChildAt(i).getLeft() == pictures.getScrollX()) return pictures.getChildAt(i);
            return null;
        };
        // Requiring left > 0 rules out the first page, which sits at left 0, so the click lands on
        // the second picture.
        driver.settleUntil(() -> pictures.getCurrentItem() == 1 && shown.get() != null && shown.get().getLeft() > 0, 10000);
        shown.get().performClick();
        driver.settleUntil(() -> driver.current().getClass().getSimpleName().equals("ImageBrowseActivity"), 10000);
        // The browser receives the zero-based index 1, which it shows one-based as 2/2.
        assertEquals(1, driver.current().getIntent().getIntExtra("index", 0));
        driver.settleUntil(() -> "2/2".equals(((TextView) driver.find("tv_num")).getText().toString()), 10000);
        assertEquals("2/2", ((TextView) driver.find("tv_num")).getText().toString());
    }

    @Test
    public void job37_allCommentsOfADynamicAndWhoLikedAnArticle() {
        TestAccounts.login(driver, "13800000037");
        driver.openVia(c -> DynamicDetailActivity.enterActivity(c, "701", 2));
        driver.click("ll_comment");
        driver.settleUntil(() -> driver.current() instanceof CommentActivity && driver.find("title").getVisibility() == View.VISIBLE, 10000);
        driver.settle(500);
        assertEquals(driver.screen(), View.GONE, driver.find("input_panel").getVisibility()); // no input until the user taps
        RecyclerView list = (RecyclerView) driver.find("recyclerView");
        // Each comment is sent and waited for in the list before the next one, so the count climbs
        // to exactly 2.
        for (String text : new String[]{"第一条评论", "第二条评论"}) {
            driver.click("rl_add_comment");
            driver.settleUntil(() -> driver.find("input_panel").getVisibility() == View.VISIBLE, 10000);
            driver.type("input_panel", text);
            driver.click("tv_send");
            driver.settleUntil(() -> texts(list).contains(text), 10000);
        }
        assertTrue(texts(list), texts(list).contains("第一条评论"));
        assertEquals("共2条评论", ((TextView) driver.find("tv_commentNum")).getText().toString());
        assertEquals("2", tweet(701).getCommentCount());

        driver.openVia(c -> NewsDetailActivity.enterActivity(c, "601"));
        driver.click("ll_zan");
        driver.settleUntil(() -> news("601").getisPraise() == 1, 10000);
        driver.click("rl_praise");
        driver.settleUntil(() -> driver.current() instanceof PraiseActivity, 10000);
        // The signed-in user's own nickname must appear among those who liked the article.
        String me = AccountManager.INSTANCE.getSelf().getValue().getUserInfo().getNickName();
        driver.settleUntil(() -> texts(driver.current().getWindow().getDecorView()).contains(me), 10000);
        assertTrue(driver.screen(), texts(driver.current().getWindow().getDecorView()).contains(me));
    }

    @Test
    public void job38_topicShowsItsDynamics() {
        driver.openVia(c -> DynamicDetailActivity.enterActivity(c, "701", 2));
        driver.scroll("recyclerView", 1);
        driver.tap("#宝宝运动打卡#");
        driver.settleUntil(() -> driver.current() instanceof TopicsActivity, 10000);
        RecyclerView list = (RecyclerView) driver.find("rv_topics");
        row(list, 0);
        String shown = texts(list);
        assertTrue(shown, shown.contains("示例话题一") && shown.contains("今天宝宝学会翻身啦"));
        assertFalse(shown, shown.contains("示例动态：今天的亲子运动"));
    }

    @Test
    public void job40_followARecommendedParentThenUnfollowWithConfirmation() {
        TestAccounts.login(driver, "13800000040");
        // Turns the first-follow prompt back on for this test only, so the recommendation list
        // shows with its followOk button.
        PreferencesUtil.INSTANCE.setFirstFollow(true);
        findTab(1);
        driver.click("addFollow");
        driver.settle(800);
        RecyclerView list = (RecyclerView) driver.find("rv");
        String who = texts(row(list, 0));
        row(list, 0).findViewById(R.id.follow).performClick();
        driver.settle(800);
        driver.click("followOk");
        // Confirming with followOk clears the first-follow flag.
        assertFalse(PreferencesUtil.INSTANCE.getFirstFollow());
        // The first row's text decides the author id: 小熊老师 maps to 1001, anything else to 1002.
        String id = who.contains("小熊老师") ? "1001" : "1002";
        driver.settleUntil(() -> ServerApi.INSTANCE.obtain().getAuthorInformation(id).blockingGet().getState() > 0, 10000);
        assertTrue(ServerApi.INSTANCE.obtain().getAuthorInformation(id).blockingGet().getState() > 0);
        row(list, 0).findViewById(R.id.follow).performClick();
        driver.settle(800);
        // Unfollowing asks for confirmation, and submit gives it.
        driver.click("submit");
        driver.settleUntil(() -> ServerApi.INSTANCE.obtain().getAuthorInformation(id).blockingGet().getState() == 0, 10000);
        assertEquals(0, ServerApi.INSTANCE.obtain().getAuthorInformation(id).blockingGet().getState());
    }

    @Test
    public void job41_readAnArticleLikeCommentCollectShareAndOpenItsAuthor() {
        TestAccounts.login(driver, "13800000041");
        driver.openVia(c -> NewsDetailActivity.enterActivity(c, "601"));
        driver.settleUntil(() -> "宝宝运动小知识".equals(((TextView) driver.find("tv_news_title")).getText().toString()), 10000);
        assertEquals("宝宝运动小知识", ((TextView) driver.find("tv_news_title")).getText().toString());
        driver.click("ll_zan");
        driver.settle(1500);
        driver.click("iv_collection");
        driver.settle(1500);
        driver.click("rl_add_comment");
        driver.settle(1500);
        driver.type("input_panel", "很有用");
        driver.click("tv_send");
        // Waits for the server's comment count and the on-screen like count together.
        driver.settleUntil(() -> "1".equals(news("601").getNewsCommentCount()) && "1次点赞".equals(((TextView) driver.find("tv_praise_num")).getText().toString()), 10000);
        NewsDtBean n = news("601");
        assertEquals(1, n.getisPraise());
        assertTrue(n.getIsFavority());
        assertEquals("1", n.getNewsCommentCount());
        assertEquals("1次点赞", ((TextView) driver.find("tv_praise_num")).getText().toString());
        driver.click("iv_share");
        assertTrue(dialogShowing());
        // Back dismisses the share dialog so that the author row can be clicked.
        driver.back();
        driver.click("rl_author_item");
        driver.settle(800);
        driver.settleUntil(() -> driver.current().getClass() == AuthorIndexActivity.class, 10000);
        assertEquals(AuthorIndexActivity.class, driver.current().getClass());
    }

    // ---- rules ----

    @Test
    public void loggedOutPostingLikingAndCollectingAskForLogin() {
        assertFalse(AccountManager.INSTANCE.getLoggedIn());
        findTab(0);
        driver.click("sendDynamic");
        assertTrue(dialogShowing());
        // No permission has been requested, so the login check comes before the photo permission
        // ask.
        assertEquals(null, shadowOf((Activity) driver.current()).getLastRequestedPermission());
        driver.back();
        driver.openVia(c -> NewsDetailActivity.enterActivity(c, "601"));
        driver.click("ll_zan");
        assertTrue(dialogShowing());
        driver.back();
        driver.openVia(c -> DynamicDetailActivity.enterActivity(c, "702", 2));
        driver.click("iv_collection");
        assertTrue(dialogShowing());
        // The user signs in only after the three attempts, and the server must still show neither
        // the like nor the collect.
        TestAccounts.login(driver, "13800000016");
        assertEquals(0, news("601").getisPraise());
        assertEquals("0", tweet(702).isFavoritied());
    }

    @Test
    public void withoutAPhoneLikingOrCommentingOpensBindPhone() {
        loginWithoutPhone();
        driver.openVia(c -> NewsDetailActivity.enterActivity(c, "601"));
        driver.click("ll_zan");
        driver.settle(2000);
        driver.settleUntil(() -> driver.current().getClass() == BindPhoneActivity.class, 10000);
        assertEquals(BindPhoneActivity.class, driver.current().getClass());
        driver.back();
        driver.openVia(c -> DynamicDetailActivity.enterActivity(c, "701", 2));
        driver.click("rl_add_comment");
        driver.settle(2000);
        driver.settleUntil(() -> driver.current().getClass() == BindPhoneActivity.class, 10000);
        assertEquals(BindPhoneActivity.class, driver.current().getClass());
        // The like was diverted to BindPhone, so the article still has no like from this user.
        assertEquals(0, news("601").getisPraise());
    }

    @Test
    public void blankCommentIsNotSent() {
        TestAccounts.login(driver, "13800000017");
        driver.openVia(c -> NewsDetailActivity.enterActivity(c, "601"));
        driver.click("rl_add_comment");
        driver.settle(2000);
        driver.type("input_panel", "   ");
        driver.click("tv_send");
        // A whitespace-only comment is not sent: the input stays open and the server count stays
        // at 0.
        assertEquals(View.VISIBLE, driver.find("input_panel").getVisibility());
        assertEquals("0", news("601").getNewsCommentCount());
    }
}
