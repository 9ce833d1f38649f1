/*
 * Shows one post's detail page and keeps it in step with the server and with other screens.
 * initBaseData reads the post id from the launching intent, and the network-status observer or
 * either of two RxBus tags asks the presenter for the post. When the post arrives, showDynamicDt
 * builds the comment list, refresh layout, input panel and bottom counters from it. Praise and
 * comment clicks first fetch account info with a flag, and accountSuccess then opens the input
 * (flag 1) or toggles the praise (flag 2). The presenter's success callbacks change the cached
 * hotTweetBean and the icons, then post RxBus events so other lists refresh.
 */
package com.calvevan.usermodule.ui.dynamic.detail;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.ralledor.baselibrary.utils.CustomToast;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.baselibrary.utils.ScreenUtils;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.activity.barlibrary.BarConfig;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.GiveFabulousBean;
import com.calvevan.corecomponent.utils.AliVideoManger;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.corecomponent.video.AliViewListVideoManger;
import com.calvevan.corecomponent.widget.input.ChatInput;
import com.calvevan.corecomponent.widget.input.InputView;
import com.calvevan.usermodule.ui.author.AuthorIndexActivity;
import com.calvevan.usermodule.ui.bindphone.BindPhoneActivity;
import com.calvevan.usermodule.ui.course.progress.comment.CommentActivity;
import com.calvevan.usermodule.ui.praise.PraiseActivity;
import com.calvevan.usermodule.ui.praise.PraiseListener;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.constant.TeachConstant;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.FollowFansBean;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.NewCommentBean;
import com.melnovia.teach.utils.DialogUtils;
import com.melnovia.teach.utils.NetworkStatusReceiver;
import com.melnovia.teach.utils.PreferencesUtil;
import com.melnovia.teach.utils.share.ShareBean;
import com.melnovia.teach.utils.share.ShareDialog;
import com.melnovia.teach.utils.share.ShareHelper;
import com.melnovia.teach.utils.share.ShareViewHolder;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.ralledor.opensourcelibrary.utils.UmengClicks;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * Implements the presenter contract plus click, list-item, refresh, adapter, input-panel and
 * praise-list callbacks. The fragment itself is therefore passed as the listener to most of its
 * own widgets and to its adapter.
 */
public class DynamicDetailFragment_Copy extends BaseFragment<DynamicDetailPresenter> implements DynamicDetailContract.View, View.OnClickListener,
        RecyclerViewItemClickListener, RefreshListener, DynamicDetailListener, InputView, PraiseListener {

    /**
     * Frame animation taken from imgShow's background in initView. It plays once per successful
     * praise and is stopped in onDestroyView if it is still running.
     */
    private AnimationDrawable animationDrawable;
    /**
     * A new Handler is created on every praise success to hide the animation overlay. The field
     * holds the most recent one, which onDestroyView clears.
     */
    private Handler handler;
    private RecyclerView recyclerView;
    private DynamicDetailAdapter_Copy dynamicDetailAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The loaded post. It is null until showDynamicDt runs. Its praise and favorite flags and its
     * favorite count are changed in place as actions succeed, and "1" means the flag is set.
     */
    private HotTweetBean hotTweetBean;
    private RefreshLayout refreshLayout;
    private TextView tvName;
    private CircleImageView userIcon;
    public TextView tvCommentNum;
    private ImageView imgShow;
    private RelativeLayout rlContent;
    private ImageView ivLoad;
    private TextView tvCollectionNum;
    private TextView tvPraiseNum;
    private ImageView ivPraise;
    private ImageView ivCollection;
    private TextView tvCommentNums;
    private TextView dunamicDetailFollow;
    /**
     * Launch mode from the intent extra "type". Modes 1 and 3 carry a serialized HotTweetBean
     * under "data", mode 2 carries a string "id", and any other mode leaves id null.
     */
    private int type = 0;
    /**
     * Post id kept as a string. It is parsed with Integer.parseInt before each request, so a
     * non-numeric value throws NumberFormatException. The same string goes into the share URL and
     * into the praise broadcast maps.
     */
    private String id;
    private ShareDialog shareDialog;
    private RelativeLayout rlVideoView;
    private ChatInput input;
    /**
     * Shown and hidden together with the input panel.
     */
    private View view1;
    /**
     * Stream registered under TAG_SELECTED_NEWS. It is kept so onDestroyView can unregister it
     * with the same tag and instance.
     */
    private Observable<Object> selectObservable;
    private View viewBar;
    private LinearLayout llWu;
    /**
     * Stream registered under TAG_DYNAMIC_DETAIL. Like selectObservable, it is kept only so that
     * onDestroyView can unregister it.
     */
    private Observable<Object> dynamic_detail;
    /**
     * Time of the last bind-phone redirect in milliseconds. accountSuccess uses it to open
     * BindPhoneActivity at most once per second.
     */
    private long bindClickT = 0;

    /**
     * Takes no arguments. The post id comes from the host activity's intent in initBaseData.
     */
    public static DynamicDetailFragment_Copy newInstance() {
        DynamicDetailFragment_Copy fragment = new DynamicDetailFragment_Copy();
        return fragment;
    }


    /**
     * One dispatcher for every click listener set in initView and initRecyclerView. Several
     * branches depend on hotTweetBean, which exists only after the post has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_praise:
                // The analytics parameters include uid and phone only when a signed-in profile
                // with user info exists. The course id and title are always added.
                HashMap<String, String> praisketeng = new HashMap<>();
                LoginBean selfInfo = AccountManager.INSTANCE.getSelf().getValue();
                if (selfInfo != null && selfInfo.getUserInfo() != null) {
                    praisketeng.put("uid", "" + AccountManager.INSTANCE.getUid());
                    praisketeng.put("phone", selfInfo.getUserInfo().getPhone());
                }
                praisketeng.put("courseID", hotTweetBean.getId());
                praisketeng.put("courseName", hotTweetBean.getCourseTitle());
                ClickUtils.umengClickEvent(getActivity(), "发现_精选-点赞", praisketeng);
                // The praise is not toggled here. praiseOnclick only starts the account check, and
                // accountSuccess sends the request.
                praiseOnclick();
                break;
            case R.id.rl_add_comment:
                HashMap<String, String> collectionketeng = new HashMap<>();
                LoginBean selfInfo1 = AccountManager.INSTANCE.getSelf().getValue();
                if (selfInfo1 != null && selfInfo1.getUserInfo() != null) {
                    collectionketeng.put("uid", "" + AccountManager.INSTANCE.getUid());
                    collectionketeng.put("phone", selfInfo1.getUserInfo().getPhone());
                }
                if (hotTweetBean != null) {
                    collectionketeng.put("courseID", hotTweetBean.getId());
                    collectionketeng.put("courseName", hotTweetBean.getCourseTitle());
                }
                ClickUtils.umengClickEvent(getActivity(), "发现_精选-收藏", collectionketeng);
                // This click opens the comment input through editComment, after the same analytics
                // event pattern as the praise button.
                editComment();
                break;
            case R.id.iv_collection:
                collectionOnclick();
                break;
            case R.id.tv_reload:
                // Reload flow: hide the content and error views, show the loading indicator, wait
                // 2 seconds, then request again if online, otherwise show the error view.
                rlContent.setVisibility(View.GONE);
                llWu.setVisibility(View.GONE);
                ivLoad.setVisibility(View.VISIBLE);
                // Created lazily and reused. onDestroyView removes its pending callbacks, so this
                // delayed runnable cannot touch views after they are destroyed.
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtil.isConnected(AppApplication.sInstance)) {
                            // If id is null, nothing is requested and the loading indicator stays
                            // visible.
                            if (id != null) {
                                mPresenter.requestDynamicDt(Integer.parseInt(id));
                            }
                        } else {
                            rlContent.setVisibility(View.GONE);
                            llWu.setVisibility(View.VISIBLE);
                            ivLoad.setVisibility(View.GONE);
                        }

                    }
                }, 2 * 1000);

                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.ll_personal:
                if (hotTweetBean != null) {
                    AliVideoManger.getInstance().stop();
                    AuthorIndexActivity.enterActivity(getActivity(), hotTweetBean.getAppUserId());
                }
                break;
            case R.id.dunamicDetailFollow:
                // Following requires login. Returning here has the same effect as breaking,
                // because nothing follows the switch.
                if (!AccountManager.INSTANCE.getLoggedIn()) {
                    DialogUtils.INSTANCE.showLogin(getBaseActivity());
                    return;
                }
                if (hotTweetBean == null) {
                    break;
                }
                // A positive state shows a follow dialog first, and only that dialog's click
                // listener calls updateAppUserAttentionStats. A state of zero or below calls
                // saveAppUserAttention right away.
                if (hotTweetBean.getState() > 0) {
                    DialogUtils.INSTANCE.showFollowDialog(getBaseActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request is stored in the shared api field and then handed to
                            // follow, which subscribes to it.
                            api = ServerApi.INSTANCE.obtain().updateAppUserAttentionStats(hotTweetBean.getAppUserId());
                            follow(api);
                        }
                    });
                } else {
                    api = ServerApi.INSTANCE.obtain().saveAppUserAttention(hotTweetBean.getAppUserId());
                    follow(api);
                }
                break;
            case R.id.ll_comment:
                if (hotTweetBean != null) {
                    // Opens the comment screen for this post with mode 4. The same code 4 is used
                    // for the praise list page.
                    CommentActivity.enterActivity(getActivity(), hotTweetBean.getId(), 4);
                }
                break;
            case R.id.iv_share://点击分享
                ClickUtils.umengClickEvent(getBaseActivity(), UmengClicks.EVENT_CLICK_SHARE);
                // Any earlier share dialog is dismissed before a new one replaces the field, so
                // only one is ever showing.
                if (shareDialog != null && shareDialog.isShowing()) shareDialog.dismiss();
                ShareBean bean = new ShareBean();
                bean.setImageUrl(TeachConstant.INSTANCE.getICON_URL());
                bean.setText("你的随身早教专家");
                bean.setTitle("小怪兽早教,育儿路上，陪伴成长，不一样的早教课程！");
                // The share link embeds the string id. A null id becomes the text "null" through
                // string concatenation.
                bean.setActionUrl("https://www.app.example/h5/dist/#/pictureVideoShare?id=" + id);
                shareDialog = new ShareDialog(getBaseActivity(), ShareDialog.ShareType.DEFAULT, true);
                // The four platform item ids select a share platform. Any other item just closes
                // the dialog without sharing.
                shareDialog.getShareViewHolder().setListener((dialog, position, itemId) -> {
                    Single<?> single = null;
                    switch (itemId) {
                        case ShareViewHolder.TYPE_WX_ID:
                            single = ShareHelper.INSTANCE.share(getBaseActivity(), ShareHelper.Platform.WX, bean);
                            break;
                        case ShareViewHolder.TYPE_WECHAT_ID:
                            single = ShareHelper.INSTANCE.share(getBaseActivity(), ShareHelper.Platform.WX_CIRCLE, bean);
                            break;
                        case ShareViewHolder.TYPE_SINA_ID:
                            single = ShareHelper.INSTANCE.share(getBaseActivity(), ShareHelper.Platform.WB, bean);
                            break;
                        case ShareViewHolder.TYPE_QQ_ID:
                            single = ShareHelper.INSTANCE.share(getBaseActivity(), ShareHelper.Platform.QQ, bean);
                            break;
                        default:
                            shareDialog.dismiss();
                            break;
                    }
                    if (single != null) {
                        shareDialog.dismiss();
                        // The share call runs on the io scheduler. Its result or error message is
                        // shown as a toast on the main thread, and addDisposable tracks the
                        // subscription.
                        addDisposable(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    ToastUtil.showShort(s.toString());
                                }, e -> {
                                    ToastUtil.showShort(e.getMessage());
                                }));
                    }
                });
                shareDialog.show();
            default:
                break;
        }
    }

    /**
     * Last follow request built in onClick. It is assigned just before follow is called with it.
     */
    Single<FollowFansBean> api;

    /**
     * Runs the follow request off the main thread and applies the returned state on the main
     * thread. Errors are ignored, so the button keeps its old label on failure.
     */
    private void follow(Single<FollowFansBean> api) {
        addDisposable(api.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FollowFansBean>() {
                    @Override
                    public void accept(FollowFansBean bean) throws Exception {
                        // A positive returned state counts as followed. If the first-follow
                        // preference is set, a special dialog is shown and the early return defers
                        // the state update and relabeling until that dialog is clicked. Example:
                        // state 1 with first follow true shows the dialog, and nothing changes
                        // until the click. State 1 with first follow false shows the toast and
                        // updates right away.
                        if (bean.getState() > 0) {
                            if (PreferencesUtil.INSTANCE.getFirstFollow()) {
                                DialogUtils.INSTANCE.showFirstFollowDialog(getBaseActivity(), view -> {
                                    hotTweetBean.setState(bean.getState());
                                    updateFollow();
                                    CustomToast.showShortCenter("关注成功");
                                });
                                return;
                            } else {
                                CustomToast.showShortCenter("关注成功");
                            }
                        }
                        // Zero or negative states reach this line too, so the button is relabeled
                        // after an unfollow without showing a toast.
                        hotTweetBean.setState(bean.getState());
                        updateFollow();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Login gate for commenting. A logged-in user gets getAccountInfo(1), and accountSuccess
     * answers that by showing the input panel.
     */
    private void editComment() {
        if (AccountManager.INSTANCE.getLoggedIn()) {
            mPresenter.getAccountInfo(1);
        } else {
            DialogUtils.INSTANCE.showLogin(getBaseActivity());
        }
    }

    /**
     * Toggles the favorite from the cached flag: "1" deletes it and any other value adds it. The
     * result comes back through showAddFavority or showDeleteFavority. "4" is the content type
     * passed to the presenter.
     */
    private void collectionOnclick() {
        if (AccountManager.INSTANCE.getLoggedIn()) {
            if ("1".equals(hotTweetBean.isFavoritied())) {
                mPresenter.requestDeleteFavority("4", hotTweetBean.getId());
            } else {
                mPresenter.requestAddFavority("4", hotTweetBean.getId());
            }
        } else {
            DialogUtils.INSTANCE.showLogin(getBaseActivity());
        }
    }

    /**
     * Disables the praise icon to block repeated taps while the account check runs. accountSuccess
     * or showFailureTips turns it back on.
     */
    private void praiseOnclick() {
        if (AccountManager.INSTANCE.getLoggedIn()) {
            ivPraise.setEnabled(false);
            mPresenter.getAccountInfo(2);
        } else {
            DialogUtils.INSTANCE.showLogin(getBaseActivity());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_dynamic_detail;
    }

    @Override
    protected void initView() {
        ivLoad = rootView.findViewById(R.id.iv_load);
        viewBar = rootView.findViewById(R.id.view_bar);
        if (ScreenUtils.isMIUIFullScreen()) {
            viewBar.setVisibility(View.VISIBLE);
        } else {
            viewBar.setVisibility(View.GONE);
        }

        tvName = rootView.findViewById(R.id.tv_name);
        userIcon = rootView.findViewById(R.id.user_icon);
        tvCommentNum = rootView.findViewById(R.id.tv_comment_num);
        rootView.findViewById(R.id.rl_add_comment).setOnClickListener(this);
        imgShow = rootView.findViewById(R.id.img_show);
        // The cast assumes img_show's background is an AnimationDrawable. Any other drawable
        // throws ClassCastException here.
        animationDrawable = (AnimationDrawable) imgShow.getBackground();
        rlContent = rootView.findViewById(R.id.rl_content);
        llWu = rootView.findViewById(R.id.ll_wu);
        tvCollectionNum = rootView.findViewById(R.id.tv_collection_num);
        tvPraiseNum = rootView.findViewById(R.id.tv_praise_num);
        tvCommentNums = rootView.findViewById(R.id.tv_commentNum);
        dunamicDetailFollow = rootView.findViewById(R.id.dunamicDetailFollow);
        dunamicDetailFollow.setOnClickListener(this);

        rootView.findViewById(R.id.tv_reload).setOnClickListener(this);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.ll_personal).setOnClickListener(this);
        rlVideoView = rootView.findViewById(R.id.rl_video_view);
        rootView.findViewById(R.id.ll_comment).setOnClickListener(this);
        iv_share = rootView.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        // The network-status observer is one of the triggers that request the post. Connected
        // statuses call doConnectNetView.
        initNetStateView();
        initEvent();

        // 加载页面获得积分
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                addDisposable(ServerApi.INSTANCE.obtain().getPersonPointByTaskInfo(2)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {

                        }, e -> {

                        })
                );
            }
        });
    }

    /**
     * Both bus tags lead to the same action: re-request the post. This reloads the page when
     * another screen signals a change.
     */
    private void initEvent() {
        selectObservable = RxBus.getInstance().register(EventConstant.TAG_SELECTED_NEWS);
        selectObservable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object s) throws Exception {
                doConnectNetView();
            }
        });

        dynamic_detail = RxBus.getInstance().register(EventConstant.TAG_DYNAMIC_DETAIL);
        dynamic_detail.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                doConnectNetView();
            }
        });
    }

    //初始化网络状态
    private void initNetStateView() {
        initReceiver();
    }

    /**
     * Error state: hide the loading indicator and content, and show the retry view.
     */
    private void doDisConnectNetView() {
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
    }

    /**
     * Checks id and presenter first, because network or bus events can arrive before the intent
     * data or presenter is set.
     */
    private void doConnectNetView() {
        if (id != null) {
            if (mPresenter != null) {
                mPresenter.requestDynamicDt(Integer.parseInt(id));
            }
        }
    }

    /**
     * The observer is tied to the fragment's lifecycle. Only MOBILE and WIFI count as connected,
     * and any other status shows the error view.
     */
    private void initReceiver() {
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, status -> {
            if (status == NetworkStatusReceiver.Status.MOBILE || status == NetworkStatusReceiver.Status.WIFI) {
                doConnectNetView();
            } else {
                doDisConnectNetView();
            }
        });
    }

    /**
     * The touch listener returns true, so touches on the input panel are consumed and do not reach
     * the views beneath it.
     */
    private void initInput() {
        view1 = rootView.findViewById(R.id.view1);
        input = rootView.findViewById(R.id.input_panel);
        input.setInputView(this);
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * Fills the header from the loaded post. The follow button is hidden when the author id
     * matches the current uid as a string. The praise and favorite icons follow the "1" flags. The
     * presenter's tweet id is set before requestCommentData is called at the end.
     */
    private void initData() {
        if (hotTweetBean != null) {
            if(AccountManager.INSTANCE.getUid() != null && hotTweetBean.getAppUserId().equals(AccountManager.INSTANCE.getUid().toString())){
                dunamicDetailFollow.setVisibility(View.GONE);
            }else{
                dunamicDetailFollow.setVisibility(View.VISIBLE);
            }
            // The avatar is loaded only for a non-empty, non-null URL. Otherwise the view keeps
            // whatever image it already had.
            if (!("").equals(hotTweetBean.getImageUrl()) && hotTweetBean.getImageUrl() != null) {
                ImageLoader.with(getActivity(), userIcon, hotTweetBean.getImageUrl(), R.drawable.user_me_ic_logout);
            }
            tvName.setText(hotTweetBean.getAppUserName());
            mPresenter.setTweetId(hotTweetBean.getId());
            String isPraise = hotTweetBean.isPraise();
            String isFavoritied = hotTweetBean.isFavoritied();
            if ("1".equals(isPraise)) {
                ivPraise.setImageResource(R.drawable.user_xz_heart);
            } else {
                ivPraise.setImageResource(R.drawable.user_xuanxintao);
            }
            if ("1".equals(isFavoritied)) {
                ivCollection.setImageResource(R.drawable.user_ic_collected);
            } else {
                ivCollection.setImageResource(R.drawable.user_ic_uncollected);
            }
            updateFollow();
        }
        mPresenter.requestCommentData();
    }

    /**
     * States 1 and 2 show two different "followed" labels with selected false. Any other value,
     * including 0, shows the follow prompt with selected true, which the button's styling reads.
     */
    private void updateFollow() {
        if (hotTweetBean.getState() == 1) {
            dunamicDetailFollow.setText("已关注");
            dunamicDetailFollow.setSelected(false);
        } else if (hotTweetBean.getState() == 2) {
            dunamicDetailFollow.setText(R.string.tv_mutual_follow);
            dunamicDetailFollow.setSelected(false);
        } else {
            dunamicDetailFollow.setText("+ 关注");
            dunamicDetailFollow.setSelected(true);
        }
    }


    /**
     * Only the id is taken from the intent. For modes 1 and 3 the bean is discarded, and the full
     * post is fetched again by id.
     */
    @Override
    public void initBaseData() {
        type = getActivity().getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
            case 3:
                HotTweetBean bean = (HotTweetBean) getActivity().getIntent().getSerializableExtra("data");
                if (bean != null) {
                    id = bean.getId();
                }
                break;
            case 2:
                id = getActivity().getIntent().getStringExtra("id");
                break;
            case 4:
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh is turned off. The listener is still attached, so load-more callbacks reach
     * onLoadMore and page the comments.
     */
    private void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.finishRefreshing();
    }

    private ImageView iv_share;

    /**
     * Runs on every showDynamicDt, so a reload builds a new adapter and the list starts again from
     * the fresh post. ivPraise and ivCollection are also looked up here, so initData must run
     * after this method.
     */
    private void initRecyclerView() {
        // The RecyclerView id comes from the picture library's R class, not from this module's R.
        recyclerView = rootView.findViewById(com.luck.picture.lib.R.id.recyclerView);
        ivPraise = rootView.findViewById(R.id.iv_praise);
        ivCollection = rootView.findViewById(R.id.iv_collection);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        dynamicDetailAdapter = new DynamicDetailAdapter_Copy(getActivity());
        dynamicDetailAdapter.setItemClickListener(this);
        dynamicDetailAdapter.setDynamicDetailListener(this);
        recyclerView.setAdapter(dynamicDetailAdapter);
        dynamicDetailAdapter.setHeadData(hotTweetBean);
        ivPraise.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        dynamicDetailAdapter.setTempData(hotTweetBean);
        // When the adapter asks for landscape, the shared player is moved into rlVideoView before
        // updatePlayerViewMode resizes it.
        dynamicDetailAdapter.setVideoViewToLandListener(new DynamicDetailAdapter_Copy.VideoViewToLandListener() {
            @Override
            public void clickToland(AliyunVodPlayerView aliyunVodPlayerView) {
                AliViewListVideoManger.getInstance().addParentViewGroup(rlVideoView);
                updatePlayerViewMode();
            }
        });
        initBottomText();
    }

    /**
     * The counts are strings from the post, formatted by TextUtil.transformNum for display.
     */
    private void initBottomText() {
        if (hotTweetBean != null) {
            tvCollectionNum.setText(TextUtil.transformNum(hotTweetBean.getFavorityCount()));
            tvPraiseNum.setText(TextUtil.transformNum(hotTweetBean.getPraiseCount()));
            tvCommentNums.setText(TextUtil.transformNum(hotTweetBean.getCommentCount()));
        }
    }

    @Override
    public void showFailureTips(String error) {
        ivPraise.setEnabled(true);
    }

    @Override
    public void showCommentTweetSuccess(String msg) {
        if (hotTweetBean != null) {
            dynamicDetailAdapter.setCommentNum();
            int number = Integer.parseInt(hotTweetBean.getCommentCount());
            tvCommentNums.setText(TextUtil.transformNum("" + number));
        }

        // 通知动态和热门列表刷新数据
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH);
        RxBus.getInstance().post(EventConstant.TAG_FOCUS_PULL_REFRESH);
        mPresenter.requestCommentData();
        // 滚动评论楼层位置
        int commentPosition = dynamicDetailAdapter.getCommentPosition();
        // A negative position means the adapter has no comment section to scroll to.
        if (commentPosition >= 0) {
            recyclerView.scrollToPosition(commentPosition);
        }
    }

    @Override
    public void showCancelFollowSuccess() {
        RxBus.getInstance().post(EventConstant.TAG_MY_FOCUS_ON_LIST);
        RxBus.getInstance().post(EventConstant.TAG_FOCUS_PULL_REFRESH);// 自己全部列表的数据
    }

    @Override
    public void showAddFollowSuccess() {
        RxBus.getInstance().post(EventConstant.TAG_MY_FOCUS_ON_LIST);
        RxBus.getInstance().post(EventConstant.TAG_FOCUS_PULL_REFRESH);// 自己全部列表的数据
    }

    @Override
    public void showGiveFabulousSuccess() {
        int time = 0;
        imgShow.setVisibility(View.VISIBLE);
        animationDrawable.start();
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            time += animationDrawable.getDuration(i);
        }
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgShow.setVisibility(View.GONE);
            }
        }, time);
        if (hotTweetBean != null) {
            hotTweetBean.setPraise("1");
            // The shown count is the bean's praise count plus one. Example: "12" displays as 13. A
            // non-integer string throws NumberFormatException.
            int number = Integer.parseInt(hotTweetBean.getPraiseCount());
            number++;
            tvPraiseNum.setText(TextUtil.transformNum("" + number));
        }
        ivPraise.setImageResource(R.drawable.user_xz_heart);
        // Tells the adapter that the current user's praise was added (1) so its header matches.
        dynamicDetailAdapter.setPariseNum(1);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("praiseCount", hotTweetBean.getPraiseCount());
        map.put("isPraise", "" + hotTweetBean.isPraise());
        // The map carries id, praiseCount and isPraise so the hot list can update the matching
        // entry.
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH, map);
        RxBus.getInstance().post(EventConstant.TAG_REFRESH_MY_DYNAMIC);
    }

    @Override
    public void showCancelFabulousSuccess() {
        if (hotTweetBean != null) {
            hotTweetBean.setPraise("0");
            int number = Integer.parseInt(hotTweetBean.getPraiseCount());
            number--;
            tvPraiseNum.setText(TextUtil.transformNum("" + number));
        }
        ivPraise.setImageResource(R.drawable.user_xuanxintao);
        dynamicDetailAdapter.setPariseNum(0);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("praiseCount", hotTweetBean.getPraiseCount());
        map.put("isPraise", "" + hotTweetBean.isPraise());
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH, map);
        RxBus.getInstance().post(EventConstant.TAG_REFRESH_MY_DYNAMIC);
        ToastUtil.showShort(" 取消点赞");
    }

    @Override
    public void showCompleteView() {
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshFinish() {
        refreshLayout.finishRefreshing();
    }

    @Override
    public void onLoadMoreFinish() {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showRefreshData1(List<NewCommentBean> commentBeanList) {
        dynamicDetailAdapter.setData(commentBeanList);
    }

    @Override
    public void showLoadMoreData1(List<NewCommentBean> commentBeanList) {
        if (commentBeanList == null || commentBeanList.size() == 0) {
            refreshLayout.setNoData();
        } else {
            refreshLayout.finishLoadmore();
            dynamicDetailAdapter.addData(commentBeanList);
        }
    }

    @Override
    public void showPraiseDataView(List<GiveFabulousBean> commentBeanList) {
        dynamicDetailAdapter.setPraiseData(commentBeanList);
    }

    @Override
    public void showPraiseMoreDataView(List<GiveFabulousBean> commentBeanList) {
        dynamicDetailAdapter.addPraiseData(commentBeanList);
    }

    @Override
    public void showDynamicDt(HotTweetBean hotTweetBean) {
        this.hotTweetBean = hotTweetBean;
        initRecyclerView();
        initRefreshLayout();
        initInput();
        initData();
    }

    @Override
    public void requestFail() {
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
    }

    private Handler mHandler;

    @Override
    public void accountSuccess(LoginBean betterAcctInfo, int flag) {
        if (betterAcctInfo == null || "".equals(betterAcctInfo)) return;
        ivPraise.setEnabled(true);
        if (betterAcctInfo.getAccountInfo().getPhone() == null || "".equals(betterAcctInfo.getAccountInfo().getPhone())) {
            long t = System.currentTimeMillis();
            if (t - bindClickT > 1000) {
                bindClickT = t;
                BindPhoneActivity.enterActivity(getActivity());
            }
        } else {
            if (flag == 1) {
                if (view1 != null && input != null) {
                    view1.setVisibility(View.VISIBLE);
                    input.setVisibility(View.VISIBLE);
                    input.showKeyboard();
                }
            } else if (flag == 2) {
                // A current praise is cancelled using the bean's praiseId. Otherwise a new praise
                // is given with the user token and user id.
                if ("1".equals(hotTweetBean.isPraise())) {
                    mPresenter.requestCancelFabulous(CoreHelper.getUserToken(), hotTweetBean.getPraiseId(), hotTweetBean.getId());
                } else {
                    mPresenter.requestGiveFabulous(CoreHelper.getUserToken(), hotTweetBean.getId(), CoreHelper.getUserId());
                }
            }
        }
    }

    @Override
    public void showAddFavority() {
        hotTweetBean.setFavoritied("1");
        int number = Integer.parseInt(hotTweetBean.getFavorityCount());
        number++;
        hotTweetBean.setFavorityCount("" + number);
        tvCollectionNum.setText(TextUtil.transformNum("" + number));
        ivCollection.setImageResource(R.drawable.user_ic_collected);
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH);
        ToastUtil.showShort("收藏成功");
        RxBus.getInstance().post(EventConstant.TAG_REFRESH_MY_DYNAMIC);
    }

    @Override
    public void showDeleteFavority() {
        hotTweetBean.setFavoritied("0");
        int number = Integer.parseInt(hotTweetBean.getFavorityCount());
        number--;
        hotTweetBean.setFavorityCount("" + number);
        tvCollectionNum.setText(TextUtil.transformNum("" + number));
        ivCollection.setImageResource(R.drawable.user_ic_uncollected);
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH);
        ToastUtil.showShort("取消收藏");
        RxBus.getInstance().post(EventConstant.TAG_REFRESH_MY_DYNAMIC);
    }

    @Override
    public void setPresenter(DynamicDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onRefresh(RefreshLayout view) {
        mPresenter.requestCommentData();
    }

    @Override
    public void onLoadMore(RefreshLayout view) {
        // Requests the next comment page. The result arrives in showLoadMoreData1.
        mPresenter.requestCommentDataMore();
    }

    @Override
    public void onItemClick(View view, int position, Object t) {
        if (t != null) {
            if (t instanceof HotTweetBean) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AliVideoManger.getInstance().stop();//停止阿里云视频播放
    }

    @Override
    public void onDestroyView() {
        if (animationDrawable != null && animationDrawable.isRunning()) animationDrawable.stop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (selectObservable != null) {
            RxBus.getInstance().unregister(EventConstant.TAG_SELECTED_NEWS, selectObservable);
            selectObservable = null;
        }
        if (dynamic_detail != null) {
            RxBus.getInstance().unregister(EventConstant.TAG_DYNAMIC_DETAIL, dynamic_detail);
            dynamic_detail = null;
        }
        super.onDestroyView();
    }

    @Override
    public void sendText() {
        //发送消息
        String content = input.getText().toString();
        mPresenter.requestCommentTweet(content, hotTweetBean.getId());
        //清除输入内容
        input.clearText();
        KeyboardUtils.hideSoftInput(getActivity());
        hideInput();
    }

    @Override
    public void onEditCommentClick() {
        // Adapter-triggered comment entry uses the same login and account-check path as the bottom
        // button.
        editComment();
    }

    public void hideInput() {
        // Assumes initInput has run, since view1 and input are null until the post has loaded.
        view1.setVisibility(View.GONE);
        input.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // On return to the page, the input panel is cleared and hidden when the keyboard is not
        // showing or the window's soft-input mode is not unspecified.
        super.onResume();
        if (!KeyboardUtils.isKeyboardShown(rootView)) {
            if (input != null) {
                input.clearText();
                hideInput();
            }
        }
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            if (input != null) {
                input.clearText();
                hideInput();
            }
        }
    }

    @Override
    public void onPraiseItemClick() {
        // Opens the praise list for this post with mode 4.
        PraiseActivity.enterActivity(getActivity(), hotTweetBean.getId(), 4);
    }

    @Override
    public void actionVideoChat() {

    }

    @Override
    public void sendGift() {

    }

    @Override
    public void sendVideo() {

    }

    @Override
    public void sending() {

    }

    /**
     * Lays out the shared player for the current orientation; nothing happens when no player
     * exists. In portrait, fullscreen is cleared and the margin and padding are reset unless
     * isStrangePhone. In landscape, the player and rlVideoView fill the screen, and unless
     * isStrangePhone the top margin is minus the action bar height, with the same amount added as
     * control padding. Example: a 168 px bar gives topMargin -168 and padding top paddingTop plus
     * 168.
     */
    public void updatePlayerViewMode() {
        AliyunVodPlayerView aliyunVodPlayerView = AliViewListVideoManger.getInstance().getAliyunVodPlayerView();
        if (AliViewListVideoManger.getInstance().getAliyunVodPlayerView() != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                aliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                // The cast needs the player's parent to be a RelativeLayout. Otherwise
                // ClassCastException is thrown.
                RelativeLayout.LayoutParams aliVcVideoViewLayoutParams = (RelativeLayout.LayoutParams) aliyunVodPlayerView.getLayoutParams();
                if (!isStrangePhone()) {
                    aliVcVideoViewLayoutParams.topMargin = 0;
                    aliyunVodPlayerView.getmControlView().setPadding(0, 0, 0, 0);
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isStrangePhone()) {
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    aliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                }
                // The fullscreen flag is added in landscape even when isStrangePhone skips the
                // immersive system-UI flags.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                RelativeLayout.LayoutParams aliVcVideoViewLayoutParams = (RelativeLayout.LayoutParams) aliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (!isStrangePhone()) {
                    aliVcVideoViewLayoutParams.topMargin = -(new BarConfig(getActivity()).getActionBarHeight());
                    aliyunVodPlayerView.getmControlView().setPadding(0, aliyunVodPlayerView.getPaddingTop() + Math.abs(aliVcVideoViewLayoutParams.topMargin), 0, 0);
                }
                ViewGroup.LayoutParams aliRlVideoViewLayoutParams = rlVideoView.getLayoutParams();
                aliRlVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliRlVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }
}
