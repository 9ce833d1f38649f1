/*
 * Shows one news article and lets the reader praise, comment on, collect and share it. Once the
 * network status reports mobile or Wi-Fi, the presenter is asked for the article and its first
 * comment page, and replies come back through the view callbacks here. The article is kept in
 * bean: showNewsInfo sets it, and the praise, comment and share handlers read or change it in
 * place. Praise and commenting first fetch account info, which returns through accountSuccess with
 * position 1 or 2. isCanPraise is false while the comment panel is open, and scrollTop with
 * isShowCommendArea drive the jump to and from the comment area.
 */
package com.calvevan.usermodule.ui.course.newsdt;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.baselibrary.utils.ScreenUtils;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.model.entities.NewsDtBean;
import com.calvevan.corecomponent.model.entities.ReadIndexSelectedNews;
import com.calvevan.corecomponent.ui.web.LinkUrlActivity;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.corecomponent.widget.dialog.DialogFactory;
import com.calvevan.corecomponent.widget.input.ChatInput;
import com.calvevan.corecomponent.widget.input.InputView;
import com.calvevan.usermodule.ui.author.AuthorIndexActivity;
import com.calvevan.usermodule.ui.bindphone.BindPhoneActivity;
import com.calvevan.usermodule.ui.course.progress.ProgressDetailLinearManager;
import com.calvevan.usermodule.ui.lookatvideo.lookvideoindex.IndexItem.IndexItemListener;
import com.calvevan.usermodule.ui.praise.PraiseActivity;
import com.calvevan.usermodule.ui.read.readother.content.IndexItemAdapter;
import com.calvevan.usermodule.widget.ObservableScrollView;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.constant.TeachConstant;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.NewCommentBean;
import com.melnovia.teach.ui.BaseActivity;
import com.melnovia.teach.ui.find.ShareImageActivity;
import com.melnovia.teach.utils.DialogUtils;
import com.melnovia.teach.utils.NetworkStatusReceiver;
import com.melnovia.teach.utils.share.ShareBean;
import com.melnovia.teach.utils.share.ShareDialog;
import com.melnovia.teach.utils.share.ShareHelper;
import com.melnovia.teach.utils.share.ShareViewHolder;
import com.melnovia.teach.view.DefIconLayout;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.ralledor.opensourcelibrary.utils.UmengClicks;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * Receives presenter results through NewsDtContract.View, load-more through RefreshListener, the
 * send action from the chat input through InputView, most taps through onClick, and taps on
 * recommended articles through IndexItemListener.
 */
public class NewsDetailActivity extends BaseActivity implements NewsDtContract.View, RefreshListener, InputView, View.OnClickListener, IndexItemListener<ReadIndexSelectedNews> {
    private LinearLayout llPraise;
    private RelativeLayout rlAuthorItem,rlAuthorItemTop;
    private TextView tvReadCount, tvNewsTitle, tvNewsSubTitle, tvAuthorName, tvAuthorNameTop, tvIntroduce, tvIntroduceTop;
    private WebView newsWebView;
    private RefreshLayout refreshLayout;
    private RecyclerView rvComment;
    private RelativeLayout rlContent;
    private LinearLayout llComment, llWu;
    private DefIconLayout shareWX, shareWechat, shareSina, shareQQ;
    private RelativeLayout commentAndPraiseBar, rlCommentBottom,rlCommentInput;
    private CircleImageView authorUserIcon, authorUserIconTop;
    private View view1, viewBar;
    /**
     * Replaced in initView by the "id" extra, which can be null if the extra is missing; the
     * network and reload paths check for null before requesting the article.
     */
    private String id = "";
    private NewsDtPresenter mPresenter;
    /**
     * Null until showNewsInfo runs. The praise and comment success callbacks change its counts and
     * praise flag in place, so the shown numbers and the next toggle follow the local copy.
     */
    private NewsDtBean bean;
    private ChatInput input;
    private ImageView imgShow, ivCollection, ivPraise, ivLoad, ivComment;
    private ObservableScrollView scrollView;
    /**
     * Picks between the add and delete favorite requests when the collection icon is tapped; it
     * comes from the article and is updated by the two favorite callbacks.
     */
    private boolean isCollection = false;
    private NewsCommentAdapter newsCommentAdapter;
    /**
     * A new Handler is made on each praise success to hide the animation image; the field holds
     * the latest one so onDestroy can drop its pending callback.
     */
    private Handler handler;
    public DialogFactory mDialogFactory;
    private AnimationDrawable animationDrawable;
    private int currentActionPostion = -1;
    /**
     * Created on the first reload tap and reused after that; onDestroy removes its pending reload.
     */
    private Handler mHandler;
    /**
     * Cleared while the comment panel is open. accountSuccess returns early for a praise request
     * (position 2) while it is false, and each path that hides the panel sets it back to true.
     */
    private boolean isCanPraise = true;
    /**
     * Screen coordinates of the comment and praise section, filled by getLocationOnScreen; index 1
     * is the y value that the scroll listener compares against its thresholds.
     */
    private int[] location = {0, 0};
    //评论区头部
    public View commentDivView,commentDivViewTop;
    public View praiseDivView,praiseDivViewTop;
    public RelativeLayout rlComment,rlCommentTop;
    //点赞区头部
    public RelativeLayout rlPraise,rlPraiseTop;
    public TextView tvCommentNum,tvCommentNumTop,tvPraiseNum,tvPraiseNumTop;

    //当前位置 0 评论
    private int mCurrentPosition;

    /**
     * Set to 60dp in pixels in initView. The sticky comment and praise bar appears only once the
     * section's top reaches this height or goes above it.
     */
    private int statusBarHeight;
    /**
     * Starts true. It turns false once a scroll reports y above 100, and true again when the
     * scroll view reports reaching the top; the sticky bar is only shown while it is false.
     */
    private boolean isTop = true;

    private RecyclerView mRv;

    private LinearLayout llItemRecommend;

    private IndexItemAdapter indexItemAdapter;

    //资讯分享
    private ShareDialog shareDialog;

    /**
     * Starts the activity for one article; initView reads the "id" extra and passes it to the
     * presenter.
     */
    public static void enterActivity(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, NewsDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form, but also puts an int under the "type" extra.
     */
    public static void enterActivity(Context context, String id, int type) {
        Intent intent = new Intent();
        intent.setClass(context, NewsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Set by clickComment when the comment area is already on screen. The scroll listener clears
     * it, together with scrollTop, once the user scrolls to within one screen height of the saved
     * position.
     */
    private boolean isShowCommendArea = false;

    /**
     * Scroll position saved when the comment button jumps down to the comments, so the next tap
     * can scroll back; 0 means no position is saved.
     */
    private int scrollTop;


    @Override
    public void initView() {
        ClickUtils.umengClickEvent(this, UmengClicks.EVENT_ARTICLE_DETAIL_ENTER_UV);
        mDialogFactory = new DialogFactory(getSupportFragmentManager());
        ivLoad = findViewById(R.id.iv_load);
        statusBarHeight = ScreenUtils.dip2px(60);
        scrollView = findViewById(R.id.scrollview);
        // Only the reached-top callback does anything here; it resets isTop so the sticky bar
        // stays hidden at the top of the page.
        scrollView.setScanScrollChangedListener(new ObservableScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {

            }

            @Override
            public void onScrolledToTop() {
                isTop = true;
            }
        });
        viewBar = findViewById(R.id.view_bar);
        // On full-screen MIUI devices an extra bar view is shown; on all other devices it is
        // removed from the layout.
        if (ScreenUtils.isMIUIFullScreen()) {
            viewBar.setVisibility(View.VISIBLE);
        } else {
            viewBar.setVisibility(View.GONE);
        }
        tvReadCount = findViewById(R.id.tv_read_count);
        tvNewsTitle = findViewById(R.id.tv_news_title);
        newsWebView = findViewById(R.id.tv_news_detail);
        rlCommentBottom = findViewById(R.id.rl_comment_praise);
        // Posted so the section's screen position is read after the first layout pass, not while
        // the views are still unmeasured.
        newsWebView.post(new Runnable() {
            @Override
            public void run() {
                rlCommentBottom.getLocationOnScreen(location);
            }
        });

        WebSettings settings = newsWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        // Network images stay blocked until the page reports 100 percent progress and are
        // unblocked then, so the text can render before the pictures load.
        settings.setBlockNetworkImage(true);
        newsWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    newsWebView.getSettings().setBlockNetworkImage(false);
                }
            }
        });

        newsWebView.setWebViewClient(new WebViewClient() {
            // Every link tapped inside the article opens LinkUrlActivity, titled with the article
            // title or an empty string before bean loads. Returning true keeps the WebView on the
            // article.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(bean != null) {
                    LinkUrlActivity.enterActivity(NewsDetailActivity.this, url, bean.getTitle());

                }else {
                    LinkUrlActivity.enterActivity(NewsDetailActivity.this, url, "");

                }
                return true;
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(this);
        ivCollection = findViewById(R.id.iv_collection);
        ivCollection.setOnClickListener(this);

        findViewById(R.id.iv_share).setOnClickListener(this);
        tvNewsSubTitle = findViewById(R.id.tv_sub_title);

        //头部作者相关
        rlAuthorItemTop = findViewById(R.id.rl_user_message);
        rlAuthorItemTop.setOnClickListener(this);
        tvAuthorNameTop = findViewById(R.id.tv_authorName);
        tvIntroduceTop = findViewById(R.id.tv_introduce);
        authorUserIconTop = findViewById(R.id.user_icon);

        //尾部作者相关
        rlAuthorItem = findViewById(R.id.rl_author_item);
        rlAuthorItem.setOnClickListener(this);
        authorUserIcon = findViewById(R.id.author_user_icon);
        tvAuthorName = findViewById(R.id.tv_author_name);
        tvIntroduce = findViewById(R.id.tv_author_introduce);

        tvCommentNumTop = findViewById(R.id.tv_comment_num_top);
        tvPraiseNumTop = findViewById(R.id.tv_praise_num_top);

        commentAndPraiseBar = findViewById(R.id.comment_praise_bar);

        llComment = findViewById(R.id.ll_pinglun);
        llComment.setOnClickListener(this);

        scrollView.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int x, int y, boolean isTouch) {
                // Clears the saved return position once the user has scrolled near it by hand.
                // Example: with a screen 2000px tall and scrollTop 5000, any scrollY strictly
                // between 3000 and 7000 resets both fields.
                if (isShowCommendArea && Math.abs(scrollView.getScrollY()) > Math.abs(scrollTop) - ScreenUtils.getScreenHeight() && Math.abs(scrollView.getScrollY()) < Math.abs(scrollTop) + ScreenUtils.getScreenHeight()) {
                    isShowCommendArea = false;
                    scrollTop = 0;
                }
                if (y > 100) {
                    isTop = false;
                }
                rlCommentBottom.getLocationOnScreen(location);
                // Compares the section's on-screen y with 664dp and 60dp in pixels. At density 3
                // these are 1992px and 180px. A y of 1500 switches the comment icon but hides the
                // bar, and a y of 150 also shows the bar if isTop is false.
                if (location[1] <= ScreenUtils.dip2px(664)) {
                    ivComment.setImageResource(R.drawable.author_area);
                    if (location[1] <= statusBarHeight) {
                        if (!isTop) {
                            commentAndPraiseBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        commentAndPraiseBar.setVisibility(View.GONE);
                    }
                } else {
                    ivComment.setImageResource(R.drawable.pinlun);
                    commentAndPraiseBar.setVisibility(View.GONE);
                }
            }
        });
        llPraise = findViewById(R.id.ll_zan);

        // Logged-in users go through getAccountInfo(2), whose result reaches accountSuccess and
        // sends a praise or unpraise request; guests get the login dialog.
        llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.INSTANCE.getLoggedIn()) {
                    mPresenter.getAccountInfo(2);
                } else {
                    DialogUtils.INSTANCE.showLogin(NewsDetailActivity.this);
                }
            }
        });


        rlCommentTop = findViewById(R.id.rl_comment_top);
        rlCommentTop.setOnClickListener(this);
        rlComment = findViewById(R.id.rl_comment);
        rlComment.setOnClickListener(this);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        commentDivView = findViewById(R.id.comment_div_view);
        commentDivViewTop = findViewById(R.id.comment_div_view_top);
        llWu = findViewById(R.id.ll_wu);
        rlContent = findViewById(R.id.rl_content);
        findViewById(R.id.tv_reload).setOnClickListener(this);
        rlPraiseTop = findViewById(R.id.rl_praise_top);
        rlPraiseTop.setOnClickListener(this);
        rlPraise = findViewById(R.id.rl_praise);
        rlPraise.setOnClickListener(this);
        tvPraiseNum = findViewById(R.id.tv_praise_num);
        praiseDivView = findViewById(R.id.praise_div_view);
        praiseDivViewTop = findViewById(R.id.praise_div_view_top);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is turned off, so only load-more reaches this activity, through
        // onLoadMore.
        refreshLayout.setEnableRefresh(false);

        mPresenter = NewsDtPresenter.getInstance(this);
        rvComment = findViewById(R.id.rv_comment);

        input = findViewById(R.id.input_panel);
        // Consuming every touch on the input panel keeps taps on it from reaching the views
        // beneath.
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Lets the panel's send action call back into sendText.
        input.setInputView(this);

        view1 = findViewById(R.id.view1);
        ivComment = findViewById(R.id.iv_comment);
        ivPraise = findViewById(R.id.iv_praise);

        rlCommentInput = findViewById(R.id.rl_add_comment);
        // Logged-in users go through getAccountInfo(1), and accountSuccess then opens the comment
        // panel; guests get the login dialog.
        rlCommentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.INSTANCE.getLoggedIn()) {
                    mPresenter.getAccountInfo(1);
                } else {
                    DialogUtils.INSTANCE.showLogin(NewsDetailActivity.this);
                }
            }
        });

        llItemRecommend = findViewById(R.id.ll_item_recommend);
        mRv = findViewById(R.id.recommend_rv);

        imgShow = findViewById(R.id.iv_praise_img);

        shareWX = findViewById(R.id.WX);
        shareWechat = findViewById(R.id.shareWechat);
        shareSina = findViewById(R.id.Sina);
        shareQQ = findViewById(R.id.QQ);
        shareWX.setOnClickListener(this);
        shareWechat.setOnClickListener(this);
        shareSina.setOnClickListener(this);
        shareQQ.setOnClickListener(this);

        // The praise image's background must be an AnimationDrawable, or this cast fails;
        // showPraiseSuccess plays it.
        animationDrawable = (AnimationDrawable) imgShow.getBackground();

        id = getIntent().getStringExtra("id");
        // The presenter keeps this id for the comment, praise and favorite requests that take no
        // id argument here.
        mPresenter.setId(id);

        initRecommend();
        initRv();
        initNetStateView();

        // Sends a request to getPersonPointByTaskInfo(2) off the main thread and ignores the
        // result; both callbacks are empty, so neither success nor error shows anything. The
        // disposable is registered through addDisposable.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                addDisposable(ServerApi.INSTANCE.obtain().getPersonPointByTaskInfo(2).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                        }, e -> {
                        }));
            }
        });
    }

    private void initNetStateView() {
        initReceiver();
    }


    /**
     * Hides the loading image and the content, and shows the no-network layout.
     */
    private void doDisConnectNetView() {
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
    }

    /**
     * Runs on every change to a connected status, so coming back online loads the article and the
     * first comment page again.
     */
    private void doConnectNetView() {
        if (id != null) {
            mPresenter.requestNews(id);
        }
        mPresenter.requestRefreshCommentList();
    }

    private void initReceiver() {
        // Bound to this activity's lifecycle. Every status other than MOBILE or WIFI counts as
        // disconnected and shows the no-network layout.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, status -> {
            if (status == NetworkStatusReceiver.Status.MOBILE || status == NetworkStatusReceiver.Status.WIFI) {
                doConnectNetView();
            } else {
                doDisConnectNetView();
            }
        });
    }

    private void initRecommend() {
        // Vertical layout with the manager's scrolling turned off; the list sits inside the outer
        // scroll view.
        ProgressDetailLinearManager manager = new ProgressDetailLinearManager(NewsDetailActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setScrollEnabled(false);
        indexItemAdapter = new IndexItemAdapter(this);
        indexItemAdapter.setListener(this);
        mRv.setAdapter(indexItemAdapter);
        mRv.setLayoutManager(manager);
        mRv.setHasFixedSize(true);
    }

    /**
     * Time of the last recommendation tap that opened an article, in milliseconds.
     */
    private long lastClickT = 0;

    @Override
    public void onItemClick(View v, int position, ReadIndexSelectedNews bean) {
        if (null != bean) {
            long currentT = System.currentTimeMillis();
            if (currentT - lastClickT > 1000) {
                ClickUtils.umengClickEvent(this, UmengClicks.EVENT_NEWSDT_RECOMMEND);
                enterActivity(this, bean.getId());
                lastClickT = currentT;
            }
        }
    }

    private void initRv() {
        ProgressDetailLinearManager manager = new ProgressDetailLinearManager(NewsDetailActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setScrollEnabled(false);
        // Comment list adapter, given the argument 1 and laid out like the recommendation list
        // with scrolling turned off.
        newsCommentAdapter = new NewsCommentAdapter(NewsDetailActivity.this, 1);
        rvComment.setAdapter(newsCommentAdapter);
        rvComment.setLayoutManager(manager);
        rvComment.setHasFixedSize(true);
    }

    @Override
    public void actionVideoChat() {

    }

    @Override
    public void showAddFavority() {
        ToastUtil.showShort("收藏成功");
        ClickUtils.umengClickEvent(this, UmengClicks.EVENT_ARTICLE_DETAIL_COLLECTION);

        ivCollection.setImageResource(R.drawable.user_ic_collected);
        isCollection = true;
        RxBus.getInstance().post(EventConstant.TAG_REFRESH_MY_COLLECTION_NEWS);
    }

    @Override
    public void showDeleteFavority() {
        ToastUtil.showShort("取消收藏");
        ivCollection.setImageResource(R.drawable.user_ic_uncollected);
        isCollection = false;
        RxBus.getInstance().post(EventConstant.TAG_REFRESH_MY_COLLECTION_NEWS);
    }

    @Override
    public void showNewsInfo(NewsDtBean newsDtBean) {
        bean = newsDtBean;
        if (newsDtBean == null) return;
        // Both comment and praise headers, top and bottom, get the same counts.
        tvCommentNum.setText("共" + newsDtBean.getNewsCommentCount() + "条评论");
        tvPraiseNum.setText(newsDtBean.getNewsPraiseCount() + "次点赞");

        tvCommentNumTop.setText("共" + newsDtBean.getNewsCommentCount() + "条评论");
        tvPraiseNumTop.setText(newsDtBean.getNewsPraiseCount() + "次点赞");

        if (newsDtBean.getTitle() != null && !"".equals(newsDtBean.getTitle())) {

            tvNewsTitle.setText(newsDtBean.getTitle());
        }
        if (newsDtBean.getBrowse() != null && !"".equals(newsDtBean.getBrowse())) {

            tvReadCount.setText(newsDtBean.getBrowse());
        }
        if (newsDtBean.getSubtitle() != null && !"".equals(newsDtBean.getSubtitle())) {
            tvNewsSubTitle.setText(newsDtBean.getSubtitle());
        }
        if (newsDtBean.getContent() != null && !"".equals(newsDtBean.getContent())) {
            newsWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            // The content is passed as-is, with UTF-8 given as its encoding and no base URL.
            newsWebView.loadDataWithBaseURL(null, newsDtBean.getContent(), "text/html", "UTF-8", null);
        }
        if (newsDtBean.getNickName() != null && !"".equals(newsDtBean.getNickName())) {
            tvAuthorNameTop.setText(newsDtBean.getNickName());
            tvAuthorName.setText(newsDtBean.getNickName());
        }
        if (newsDtBean.getImageUrl() != null && !"".equals(newsDtBean.getImageUrl())) {
            ImageLoader.with( this, authorUserIconTop, newsDtBean.getImageUrl(), R.drawable.user_touxiangweidenglu);
            ImageLoader.with( this, authorUserIcon, newsDtBean.getImageUrl(), R.drawable.user_touxiangweidenglu);
        }
        if (newsDtBean.getIntroduction() != null && !"".equals(newsDtBean.getIntroduction())) {
            tvIntroduceTop.setText(newsDtBean.getIntroduction());
            tvIntroduce.setText(newsDtBean.getIntroduction());
        }
        isCollection = newsDtBean.getIsFavority();
        if (isCollection) {
            ivCollection.setImageResource(R.drawable.user_ic_collected);
        } else {
            ivCollection.setImageResource(R.drawable.user_ic_uncollected);
        }
        isCollection = newsDtBean.getIsFavority();
        // A value of 1 means the current user has praised this article; any other value shows the
        // empty heart.
        if (newsDtBean.getisPraise() == 1) {
            ivPraise.setImageResource(R.drawable.xintaoshixin);
        } else {
            ivPraise.setImageResource(R.drawable.xintao);
        }

        List<ReadIndexSelectedNews> news = newsDtBean.getRecommendation();

        // Recommendations are set only when the list is non-empty; a null or empty list leaves the
        // adapter as it was.
        if(null != news && news.size() > 0) {
            indexItemAdapter.setData(news);
        }

    }

    @Override
    public void setPresenter(NewsDtPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showCommentList(List<NewCommentBean> commentList) {
        rvComment.removeAllViews();
        if (commentList.size() > 0) {
            if (commentList.size() < 30) {
                refreshLayout.setNoData();
            }
            rvComment.setVisibility(View.VISIBLE);
            newsCommentAdapter.setData(commentList);
        } else {
            rvComment.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMoreCommentList(List<NewCommentBean> commentList) {
        if (null == commentList || commentList.size() == 0) {
            refreshLayout.setNoData();
        } else {
            newsCommentAdapter.addData(new ArrayList<>());
            refreshLayout.finishLoadmore();
            newsCommentAdapter.addData(commentList);
        }
    }

    @Override
    public void showCommentListFailure() {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showCommentLastPageView() {
        if (null != newsCommentAdapter) {
            if (newsCommentAdapter.getListData().size() > 0) {
                refreshLayout.setNoData();
            } else {
                refreshLayout.finishLoadmore();
            }
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void showPraiseSuccess() {
        imgShow.setVisibility(View.VISIBLE);

        animationDrawable.start();
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgShow.setVisibility(View.GONE);
            }
        }, duration);
        bean.setisPraise(1);
        // The count is kept as a string and parsed as an int, so it must hold an integer: "12"
        // becomes "13".
        String count = Integer.parseInt(bean.getNewsPraiseCount()) + 1 + "";
        bean.setNewsPraiseCount(count);
        tvPraiseNum.setText(bean.getNewsPraiseCount() + "次点赞");
        tvPraiseNumTop.setText(bean.getNewsPraiseCount() + "次点赞");
        ivPraise.setImageResource(R.drawable.xintaoshixin);
        // Other screens listening on TAG_HOT_PULL_REFRESH get the article id, the new count and
        // the praise flag, so they can update their items without reloading.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("praiseCount", bean.getNewsPraiseCount());
        map.put("isPraise", "" + bean.getisPraise());
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH, map);
        ClickUtils.umengClickEvent(this, UmengClicks.EVENT_ARTICLE_DETAIL_PRAISE);
    }

    @Override
    public void showPraiseFailure() {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showUnPraiseSuccess() {
        bean.setisPraise(0);
        String count = Integer.parseInt(bean.getNewsPraiseCount()) - 1 + "";
        bean.setNewsPraiseCount(count);
        tvPraiseNum.setText(bean.getNewsPraiseCount() + "次点赞");
        tvPraiseNumTop.setText(bean.getNewsPraiseCount() + "次点赞");
        ivPraise.setImageResource(R.drawable.xintao);
        ToastUtil.showShort("取消点赞");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("praiseCount", bean.getNewsPraiseCount());
        map.put("isPraise", "" + bean.getisPraise());
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH, map);
    }

    @Override
    public void showUnPraiseFailure() {
        ToastUtil.showShort("取消点赞失败");
    }

    @Override
    public void showCommentSuccess() {
        String count = Integer.parseInt(bean.getNewsCommentCount()) + 1 + "";
        bean.setNewsCommentCount(count);
        tvCommentNum.setText("共" + bean.getNewsCommentCount() + "条评论");
        tvCommentNumTop.setText("共" + bean.getNewsCommentCount() + "条评论");
        ToastUtil.showShort("评论成功");
        scrollView.smoothScrollTo(0, rlCommentBottom.getTop());
        ClickUtils.umengClickEvent(this, UmengClicks.EVENT_ARTICLE_DETAIL_COMMENT);
    }

    @Override
    public void showCommentFailure() {
        ToastUtil.showShort("评论失败");
    }

    @Override
    public void showCompleteView() {
        rlContent.setVisibility(View.VISIBLE);
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.GONE);
    }

    @Override
    public void rewuestFail() {
        rlContent.setVisibility(View.GONE);
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
    }

    /**
     * Time of the last jump to phone binding, used to drop repeat jumps within 1000ms.
     */
    private long bindClickT = 0;

    @Override
    public void accountSuccess(LoginBean loginBean, int currentPosition) {
        if (loginBean == null || "".equals(loginBean)) {
            return;
        }

        if (loginBean.getAccountInfo().getPhone() == null || "".equals(loginBean.getAccountInfo().getPhone())) {
            //判断是否需要重新绑定手机号码
            long currentT = System.currentTimeMillis();
            if (currentT - bindClickT > 1000) {
                bindClickT = currentT;
                BindPhoneActivity.enterActivity(this);
            }
            return;
        }

        if (currentPosition == 1) {
            isCanPraise = false;
            input.setVisibility(View.VISIBLE);
            input.showKeyboard();
            view1.setVisibility(View.VISIBLE);

        } else if (currentPosition == 2) {
            if (!isCanPraise) {
                return;
            }

            if (null == bean) {
                return;
            }

            // Both checks read the flag as it stands now; it changes only in the success
            // callbacks, so only one of the two requests is sent.
            if (bean.getisPraise() == 0) {
                mPresenter.requestPraise();

            }
            if (bean.getisPraise() == 1) {
                mPresenter.requestUnPraise();
            }
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.requestRefreshCommentList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mPresenter.requestMoreCommentList();
    }

    @Override
    public void sendText() {
        String content = input.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            mPresenter.requestAddComment(content);
            input.clearText();
            KeyboardUtils.hideSoftInput(this);
            input.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            isCanPraise = true;
        }
    }
    @Override
    public void sendVideo() {

    }

    @Override
    public void sending() {

    }


    @Override
    public void sendGift() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        dealInput();
    }

    /**
     * The keyboard check runs on a newly inflated copy of the layout. The panel is cleared and
     * hidden, and praise re-enabled, when that check reports no keyboard or when the window's soft
     * input mode is anything other than unspecified.
     */
    private void dealInput() {
        View singleLayoutView = LayoutInflater.from(this).inflate(R.layout.activity_news_detail, null);
        boolean result = KeyboardUtils.isKeyboardShown(singleLayoutView);
        if (result == false) {
            if (input != null) {
                input.clearText();
                input.setVisibility(View.GONE);
                isCanPraise = true;
                if (view1 != null) {
                    view1.setVisibility(View.GONE);
                }
            }
        }

        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            if (input != null) {
                input.clearText();
                input.setVisibility(View.GONE);
                isCanPraise = true;
                if (view1 != null) {
                    view1.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_zan) {
            if (isCanPraise) {
                if (bean.getisPraise() == 0) {
                    mPresenter.requestPraise();
                }
                if (bean.getisPraise() == 1) {
                    mPresenter.requestUnPraise();
                }
            }
        }

        //底部输入框
        else if (v.getId() == R.id.rl_add_comment) {
            input.setVisibility(View.VISIBLE);
            input.showKeyboard();
            isCanPraise = false;
            view1.setVisibility(View.VISIBLE);
        }
        //底部评论 评论区
        else if (v.getId() == R.id.rl_comment) {
            // Selects the comment tab in the bottom header by darkening its label, greying the
            // praise label and moving the underline; the top header branch below does the same for
            // its own views.
            mCurrentPosition = 0;
            tvCommentNum.setTextColor(ContextCompat.getColor(this,R.color.color_222222));
            tvPraiseNum.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
            commentDivView.setVisibility(View.VISIBLE);
            praiseDivView.setVisibility(View.INVISIBLE);

        }
        //底部评论 更多点赞
        else if (v.getId() == R.id.rl_praise) {
            // Opens the list of users who praised this article, passing the article id and the
            // type 3; it reads bean, so the article must already be loaded.
            PraiseActivity.enterActivity(this, String.valueOf(bean.getId()), 3);

        }
        //头部评论 评论区
        else if (v.getId() == R.id.rl_comment_top) {
            mCurrentPosition = 0;
            tvCommentNumTop.setTextColor(ContextCompat.getColor(this,R.color.color_222222));
            tvPraiseNumTop.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
            commentDivViewTop.setVisibility(View.VISIBLE);
            praiseDivViewTop.setVisibility(View.INVISIBLE);
        }
        //头部评论 更多点赞
        else if (v.getId() == R.id.rl_praise_top) {
            PraiseActivity.enterActivity(this, String.valueOf(bean.getId()), 3);

        }
        //作者信息
        else if (v.getId() == R.id.rl_author_item || v.getId() == R.id.rl_user_message) {
            // Ignored until the article has loaded, because the author id comes from bean.
            if (null != bean) {
                AuthorIndexActivity.enterActivity(this, bean.getAuthorId());
            }
        }
        //尾部评论点击
        else if (v.getId() == R.id.ll_pinglun) {
            clickComment();
        }
        //重新加载
        else if (v.getId() == R.id.tv_reload) {
            // Shows the loading image right away and checks connectivity after a 2000ms delay. It
            // reloads the article and comments if connected, or shows the no-network layout again.
            rlContent.setVisibility(View.GONE);
            llWu.setVisibility(View.GONE);
            ivLoad.setVisibility(View.VISIBLE);
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtil.isConnected(AppApplication.sInstance)) {
                        if (id != null) {
                            mPresenter.requestNews(id);
                        }
                        mPresenter.requestRefreshCommentList();
                    } else {
                        rlContent.setVisibility(View.GONE);
                        llWu.setVisibility(View.VISIBLE);
                        ivLoad.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        } else if (v.getId() == R.id.iv_back) {
            ClickUtils.umengClickEvent(this, UmengClicks.EVENT_ARTICLE_DETAIL_BACK);
            finish();

        } else if (v.getId() == R.id.iv_collection) {
            // 判断是否登陆
            if (AccountManager.INSTANCE.getLoggedIn()) {
                // Favorites use the type "3" with this article's id; the icon and flag change only
                // when the add or delete callback arrives.
                if (isCollection) {
                    mPresenter.requestDeleteFavority("3", id);
                } else {
                    mPresenter.requestAddFavority("3", id);
                }
            } else {
                DialogUtils.INSTANCE.showLogin(this);
            }

        } else if (v.getId() == R.id.iv_share) {
            ClickUtils.umengClickEvent(this, UmengClicks.EVENT_CLICK_SHARE);
            // Any dialog still open is closed before a new one is built for this tap.
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            // Built the same way as initShareBean: the article title goes in brackets once bean
            // has loaded, and the general title is used before that.
            ShareBean shareBean = new ShareBean();
            shareBean.setImageUrl(TeachConstant.INSTANCE.getICON_URL());
            shareBean.setText("你的随身早教专家");

            if(bean != null) {
                shareBean.setTitle("小怪兽早教知识-[" + bean.getTitle() + "]");

            }else {
                shareBean.setTitle("小怪兽早教,育儿路上，陪伴成长，不一样的早教课程！");

            }
            shareBean.setActionUrl("https://www.app.example/h5/dist/#/shareArticle?id=" + id);

            // The CREATE_IMG type adds a poster item next to the platform items in the dialog.
            shareDialog = new ShareDialog(NewsDetailActivity.this, ShareDialog.ShareType.CREATE_IMG, true);
            shareDialog.getShareViewHolder().setListener((shareView, i, which) -> {

                Single<?> share = null;

                // The share panel's item ids pick a platform or a poster image. Any other id only
                // closes the dialog.
                switch (which) {
                    case ShareViewHolder.TYPE_WX_ID:
                        share = ShareHelper.INSTANCE.share(NewsDetailActivity.this, ShareHelper.Platform.WX, shareBean);

                        break;
                    case ShareViewHolder.TYPE_WECHAT_ID:
                        share = ShareHelper.INSTANCE.share(NewsDetailActivity.this, ShareHelper.Platform.WX_CIRCLE, shareBean);
                        break;
                    case ShareViewHolder.TYPE_SINA_ID:
                        share = ShareHelper.INSTANCE.share(NewsDetailActivity.this, ShareHelper.Platform.WB, shareBean);

                        break;
                    case ShareViewHolder.TYPE_QQ_ID:
                        share = ShareHelper.INSTANCE.share(NewsDetailActivity.this, ShareHelper.Platform.QQ, shareBean);

                        break;
                    case ShareViewHolder.TYPE_CREATE_IMG_ID:
                        //海报
                        shareDialog.dismiss();
                        // The poster reads the article's share image data, so it opens only once
                        // bean is loaded.
                        if (bean != null) {
                            ShareImageActivity.Companion.start(NewsDetailActivity.this, bean.getShareImageBean(), shareBean);
                        }
                        break;
                    default:
                        shareDialog.dismiss();
                        break;
                }

                // share is set only in the four platform cases. The dialog closes first, then the
                // share runs on the io scheduler, and the outcome is shown as a toast of the
                // result's text or the error message.
                if (share != null) {
                    shareDialog.dismiss();
                    Single<?> finalShare = share;
                    addDisposable(finalShare.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                ToastUtil.showShort(s.toString());
                            }, e -> {
                                ToastUtil.showShort(e.getMessage());
                            }));
                }

            });

            shareDialog.show();

        }
        else if (v.getId() == R.id.WX){
            shareShare(ShareHelper.Platform.WX);
        }
        else if (v.getId() == R.id.shareWechat){
            shareShare(ShareHelper.Platform.WX_CIRCLE);
        }
        else if (v.getId() == R.id.Sina){
            shareShare(ShareHelper.Platform.WB);
        }
        else if (v.getId() == R.id.QQ){
            shareShare(ShareHelper.Platform.QQ);
        }
    }

    /**
     * Builds a new share bean and shows the share result, or the error message, as a toast on the
     * main thread.
     */
    private void shareShare(ShareHelper.Platform target) {
        ShareBean bean = initShareBean();
        addDisposable(ShareHelper.INSTANCE.share(this, target, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ToastUtil::showShort, e -> {
                    ToastUtil.showShort(e.getMessage());
                }));
    }

    /**
     * Uses the same icon, text and action link as the dialog path, with the article title once
     * bean has loaded.
     */
    private ShareBean initShareBean() {
        ShareBean shareBean = new ShareBean();
        shareBean.setImageUrl(TeachConstant.INSTANCE.getICON_URL());
        shareBean.setText("你的随身早教专家");
        if(bean != null) {
            shareBean.setTitle("小怪兽早教知识-[" + bean.getTitle() + "]");
        }else {
            shareBean.setTitle("小怪兽早教,育儿路上，陪伴成长，不一样的早教课程！");
        }
        shareBean.setActionUrl("https://www.app.example/h5/dist/#/shareArticle?id=" + id);
        return shareBean;
    }

    /**
     * 点击评论按钮
     */
    private void clickComment() {
        boolean result = isCommendArea();
        if (result) {
            ivComment.setImageResource(R.drawable.pinlun);
            isShowCommendArea = true;
        } else {
            ivComment.setImageResource(R.drawable.author_area);
            isShowCommendArea = false;
        }

        if (isShowCommendArea) {
            scrollView.smoothScrollTo(0, scrollTop);
            scrollTop = 0;
        } else {
            // With a position already saved but the comments not on screen, the tap returns to the
            // saved position rather than saving a new one.
            if (scrollTop == 0) {
                scrollTop = scrollView.getScrollY();
                scrollView.smoothScrollTo(0, rlCommentBottom.getTop());
            } else {
                scrollView.smoothScrollTo(0, scrollTop);
                scrollTop = 0;
            }
        }
        refreshLayout.hideNoDataTipView();
    }

    /**
     * 评论区是否已滚动进屏幕
     */
    private boolean isCommendArea() {
        int scrollY = scrollView.getScrollY();
        int top = rlCommentBottom.getTop();
        int screenHeight = ScreenUtils.getScreenHeight();
        int scrollDistance = (scrollY + screenHeight) - top;
        int statusBarHeight = ScreenUtils.dip2px(50);
        return scrollDistance > statusBarHeight ? true : false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(getCurrentFocus(), ev)) {
                KeyboardUtils.hideSoftInput(this);
                input.setVisibility(View.GONE);
                isCanPraise = true;
                view1.setVisibility(View.GONE);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸点是否落在发送按钮、输入面板和输入框之外，需要隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        TextView tvSend = findViewById(R.id.tv_send);
        final int[] leftTop = {0, 0};
        tvSend.getLocationInWindow(leftTop);
        if (v != null && tvSend != null) {
            int left = leftTop[0], top = leftTop[1], bottom = top + tvSend.getHeight(), right = left
                    + tvSend.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            }
        }

        ChatInput inputView = findViewById(R.id.input_panel);
        if (inputView != null) {
            PointF p = new PointF();
            p.set(ev.getRawX(), ev.getRawY());
            inputView.getLocationInWindow(leftTop);
            Rect viewRect = new Rect();
            // The panel's box starts at the left edge and spans its width, with its top taken from
            // the panel's window position; the raw touch point is tested against it.
            viewRect.left = 0;
            viewRect.right = viewRect.left + inputView.getWidth();
            viewRect.top = leftTop[1];
            viewRect.bottom = viewRect.top + inputView.getHeight();
            if (viewRect.contains((int) p.x, (int) p.y)) {
                return false;
            }
        }

        if (v != null && v instanceof EditText) {
            int[] leftTop2 = {0, 0};
            v.getLocationInWindow(leftTop2);
            int left = leftTop2[0], top = leftTop2[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // 点击EditText的事件，忽略它。
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != animationDrawable && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void showFailureMsg(String msg) {

    }
}
