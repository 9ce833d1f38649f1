/*
 * Shows an author's profile page: a collapsing header with a blurred avatar background, name,
 * introduction, follow and fan counts, and a tab pager whose pages depend on the author's content
 * types. Network status drives loading: each connected status hides the error view and asks the
 * presenter for the author info, while a disconnect or a failed request shows the error view with
 * a retry action. The presenter calls back showUserInfo, which fills the header, rebuilds the
 * pager and sets the follow buttons from the shared data field. Follow clicks update that same
 * field from the server's reply and redraw the buttons.
 */
package com.calvevan.usermodule.ui.author;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralledor.baselibrary.utils.CustomToast;
import com.ralledor.baselibrary.utils.ScreenUtils;
import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.calvevan.corecomponent.model.entities.AuthorPagerBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.author.index.AuthorIndexFragment;
import com.calvevan.usermodule.ui.author.item.course.AuthorCourseFragment;
import com.calvevan.usermodule.ui.author.item.dynamic.AuthorDynamicFragment;
import com.calvevan.usermodule.ui.author.item.news.AuthorNewsFragment;
import com.calvevan.usermodule.ui.dynamic.DynamicAdapter;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.AuthorInfoBean;
import com.melnovia.teach.ui.BaseActivity;
import com.melnovia.teach.ui.find.FollowListActivity;
import com.melnovia.teach.utils.DialogUtils;
import com.melnovia.teach.utils.NetworkStatusReceiver;
import com.melnovia.teach.utils.PreferencesUtil;
import com.melnovia.teach.view.EmptyOrErrorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

/**
 * 创作者个人主页
 */
public class AuthorIndexActivity extends BaseActivity implements AuthorIndexContract.View, View.OnClickListener {

    /**
     * Created in onCreate and used for every author info request; setPresenter can replace it.
     */
    private AuthorIndexPresenter mPresenter;

    private CoordinatorLayout coorDinator;
    private EmptyOrErrorView errorView;
    private ImageView ivBg;
    private CircleImageView ivUserCover;
    private CircleImageView icUserIcons;
    private TextView tvUserNickName;
    private TextView tvUserName;
    private TextView tvIntroduction;
    private ImageView ivBack;
    private ImageView icBack;
    private TextView toolbarUserFollow;
    private TextView userFollow;

    private ViewPager mViewPager;
    private RelativeLayout rlBgView;
    private SlidingTabLayout tabLayout;
    /**
     * Read from the "authorId" intent extra in initView; used for requests, the tab fragments, the
     * own-profile check and the follow lists.
     */
    private String authorId;
    private List<Fragment> fragmentList;
    private TextView followNum;
    private TextView fansNum;
    private List<AuthorPagerBean> authorType;

    /**
     * Last author info delivered by showUserInfo; updateFollowState and the follow clicks read and
     * update its state, so it is null until the first successful load.
     */
    private AuthorInfoBean data;
    private Handler mHandler;


    /**
     * Logs the page-view and unique-view events, then starts this activity with the author id in
     * the "authorId" extra that initData reads back.
     */
    public static void enterActivity(Context context, String authorId) {
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_AUTHOR_INDEX_PV);

        //umeng统计 进入个人主页
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_AUTHOR_INDEX_UV);
        Intent intent = new Intent(context, AuthorIndexActivity.class);
        intent.putExtra("authorId", authorId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The translucent status flag is added before super.onCreate, so the window has it before
        // any base-class setup runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The presenter is created before super.onCreate, so it already exists during any setup
        // the base class runs.
        mPresenter = AuthorIndexPresenter.getInstance(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Loading stays shown until showUserInfo or requestFail hides it.
        showLoading();
        // 设置状态栏
        ScreenUtils.setStatusTextColor(getWindow().getDecorView(), false);

        // Must run before the own-profile check at the end, which calls equals on authorId, so the
        // extra has to be present.
        initData();

        errorView = findViewById(R.id.errorView);
        coorDinator = findViewById(R.id.coordinator);
        AppBarLayout appBarLayout = findViewById(R.id.app_barlayout);
        fragmentList = new ArrayList<>();
        ivBg = findViewById(R.id.iv_bg);
        icUserIcons = findViewById(R.id.user_icons);
        tvUserNickName = findViewById(R.id.tv_nickNames);
        ivUserCover = findViewById(R.id.user_icon);
        tvUserName = findViewById(R.id.tv_nickName);
        tvIntroduction = findViewById(R.id.tv_introduce);
        ivBack = findViewById(R.id.iv_back);
        icBack = findViewById(R.id.icBack);

        followNum = findViewById(R.id.followNum);
        fansNum = findViewById(R.id.fansNum);
        userFollow = findViewById(R.id.userFollow);
        toolbarUserFollow = findViewById(R.id.toolbarUserFollow);
        followNum.setOnClickListener(this);
        fansNum.setOnClickListener(this);
        icBack.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        toolbarUserFollow.setOnClickListener(this);
        userFollow.setOnClickListener(this);

        // No request is made here directly; the first author info request is sent when the network
        // status observer sees a connected state.
        initNetStateView();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.setContentInsetsAbsolute(0,0);

        mViewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        rlBgView = findViewById(R.id.rl_bg_view);


        // Header fade: nothing shows in the first half of the collapse, then the toolbar
        // background fades in linearly over the second half. With a scroll range of 400, half is
        // 200; an offset of -300 gives alpha (300-200)/200 = 0.5, which keeps the light arrow, and
        // -400 gives 1.0 with the dark arrow.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            int totalScrollRange = appBarLayout1.getTotalScrollRange()/2;// appBarLayout可折叠距离的一半

            if(Math.abs(verticalOffset)>=totalScrollRange){
                rlBgView.setVisibility(View.VISIBLE);

                float alaph =(float)(Math.abs(verticalOffset)-totalScrollRange);
                rlBgView.setAlpha(alaph/totalScrollRange);

                if(alaph/totalScrollRange>0.5){
                    ivBack.setImageResource(R.drawable.zuobianjiantouhei);
                } else {
                    ivBack.setImageResource(R.drawable.zuobianjiantou);
                }

            }else {
                rlBgView.setVisibility(View.GONE);
            }

            //AppBarLayout完全折叠时，切换状态栏文字颜色
            if (Math.abs(verticalOffset) >= appBarLayout1.getTotalScrollRange()) {
                // 设置状态栏
                ScreenUtils.setStatusTextColor(getWindow().getDecorView(), true);
            } else {
                ScreenUtils.setStatusTextColor(getWindow().getDecorView(), false);
            }
        });
        // On the logged-in user's own page both follow buttons are hidden; the uid is compared as
        // a string with the author id.
        if (AccountManager.INSTANCE.getUid() != null && authorId.equals(AccountManager.INSTANCE.getUid().toString())) {
            userFollow.setVisibility(View.GONE);
            toolbarUserFollow.setVisibility(View.GONE);
        } else {
            userFollow.setVisibility(View.VISIBLE);
            toolbarUserFollow.setVisibility(View.VISIBLE);
        }

    }

    private void initNetStateView() {
        initReceiver();
    }

    /**
     * Shows the error view with the standalone back button. Its retry action hides both and
     * requests again; a failure shows them again through requestFail.
     */
    private void doDisConnectNetView() {
        icBack.setVisibility(View.VISIBLE);
        errorView.setError(v -> doConnectNetView());
    }

    /**
     * Runs on every connected status and on retry, so each reconnect re-requests the author info
     * and rebuilds the page.
     */
    private void doConnectNetView() {
        icBack.setVisibility(View.GONE);
        errorView.setNormal();
        mPresenter.requestUserInfo(authorId);
    }

    private void initReceiver() {
        // As a LiveData observer bound to this activity, it receives the current status once the
        // activity is started and each later change while it stays active.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, status -> {
            if (status == NetworkStatusReceiver.Status.MOBILE || status == NetworkStatusReceiver.Status.WIFI) {
                doConnectNetView();
            } else {
                doDisConnectNetView();
            }

        });
    }

    private void initData() {
        // Null if the extra is missing.
        authorId = getIntent().getStringExtra("authorId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_index;
    }

    @Override
    public void setPresenter(AuthorIndexPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showUserInfo(AuthorInfoBean data) {
        // Lets the previous DynamicAdapter clear its fragments before a new adapter replaces it,
        // since each reconnect calls this method again.
        clearViewPager();
        hideLoading();
        this.data = data;
        if (data != null) {
            if (data.getImageUrl() != null && data.getImageUrl().startsWith("http://")) {
                String imageUrl = "https" + data.getImageUrl().substring(4);
                data.setImageUrl(imageUrl);
            }
            ImageLoader.with(this, ivUserCover, data.getImageUrl(), R.drawable.user_deteil_default);
            ImageLoader.with(this, icUserIcons, data.getImageUrl(), R.drawable.user_deteil_default);
            dealImage(data.getImageUrl(), ivBg);
            // An empty or missing nickname leaves both name views with their previous text.
            if(data.getNickName()!=null&&!"".equals(data.getNickName())) {
                tvUserName.setText(data.getNickName());
                tvUserNickName.setText(data.getNickName());
            }
            if(data.getIntroduction()!=null&&!"".equals(data.getIntroduction())) {
                tvIntroduction.setText(data.getIntroduction());
            } else {
                tvIntroduction.setText("暂无介绍");
            }

            fragmentList = new ArrayList<>();
            List<String> mTitleList = new ArrayList<>();
            // authorType must not be null, as its size is read; the tab titles keep the server's
            // order.
            authorType = data.getAuthorType();
            for (int i = 0; i < authorType.size(); i++) {
                mTitleList.add(authorType.get(i).getTypeName());
            }

            // Pages are added in a fixed order: the index page always, then the news, dynamic and
            // course pages when their type name appears among the titles, each given its own type
            // code and the author id.
            AuthorIndexFragment authorIndexFragment = AuthorIndexFragment.newInstance(authorId);
            fragmentList.add(authorIndexFragment);
            if (mTitleList.contains("文章")) {
                AuthorNewsFragment dynamicFragment = AuthorNewsFragment.newInstance("3", authorId);
                fragmentList.add(dynamicFragment);
            }
            if (mTitleList.contains("动态")) {
                AuthorDynamicFragment messageFragment = AuthorDynamicFragment.newInstance("4", authorId);
                fragmentList.add(messageFragment);

            }
            if (mTitleList.contains("课程")) {
                AuthorCourseFragment invitationFragment = AuthorCourseFragment.newInstance("8", authorId);
                fragmentList.add(invitationFragment);
            }
            //给ViewPager设置适配器
            DynamicAdapter adapter = new DynamicAdapter(getSupportFragmentManager(), this, fragmentList, mTitleList);
            mViewPager.setAdapter(adapter);
            // A limit equal to the page count keeps every page alive; with four pages the limit is
            // 4.
            mViewPager.setOffscreenPageLimit(fragmentList.size());
            //将TabLayout和ViewPager关联起来。
            tabLayout.setViewPager(mViewPager);
            coorDinator.setVisibility(View.VISIBLE);

            // The count is formatted into mine_follow, and all but the last two characters are
            // enlarged 1.5 times and colored; for a 5-character result, characters 0 to 2 are
            // styled. The formatted string needs at least two characters.
            String number1 = getResources().getString(R.string.mine_follow, data.getAttentionPersonNum() + "");
            SpannableString ss = new SpannableString(number1);
            ss.setSpan(new RelativeSizeSpan(1.5f), 0, number1.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Copying into a new SpannableString keeps the size span, and the color span is added
            // on top.
            SpannableString numClicks = new SpannableString(ss);
            numClicks.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333)), 0, number1.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            followNum.setText(numClicks);

            // Same styling as the follow count, applied to the fan count formatted through
            // mine_fans.
            String number2 = getResources().getString(R.string.mine_fans, data.getFanPersonNum() + "");
            SpannableString fan = new SpannableString(number2);
            fan.setSpan(new RelativeSizeSpan(1.5f), 0, number2.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableString fanSs = new SpannableString(fan);
            fanSs.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333)), 0, number2.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            fansNum.setText(fanSs);

            // Reads data's state, so data must already be set.
            updateFollowState();

        }

    }

    /**
     * Maps the follow state onto both buttons: 1 shows followed, 2 shows mutual follow, and any
     * other value shows the follow prompt. Both buttons always get the same selected flag, true
     * for the two following states.
     */
    private void updateFollowState() {
        if (data.getState() == 1) {
            toolbarUserFollow.setText("已关注");
            userFollow.setText("已关注");
            toolbarUserFollow.setSelected(true);
            userFollow.setSelected(true);
        } else if (data.getState() == 2) {
            toolbarUserFollow.setText(R.string.tv_mutual_follow);
            userFollow.setText(R.string.tv_mutual_follow);
            // Only the header button gets this styling: size 17 overall, its last four characters
            // set to 12 dp converted to pixels, and the icon font from assets. The text must have
            // at least four characters.
            userFollow.setTextSize(17f);
            String text = userFollow.getText().toString();
            SpannableString spannableString = new SpannableString(text);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtils.dip2px(12f));
            spannableString.setSpan(sizeSpan, userFollow.getText().toString().length()-4, userFollow.getText().toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            userFollow.setText(spannableString);
            // Loaded from assets again on each mutual-state update.
            Typeface iconfont = Typeface.createFromAsset(this.getAssets(),"iconfont/iconfont.ttf");
            userFollow.setTypeface(iconfont);
            toolbarUserFollow.setSelected(true);
            userFollow.setSelected(true);
        } else {
            toolbarUserFollow.setText("+ 关注");
            userFollow.setText("+ 关注");
            toolbarUserFollow.setSelected(false);
            userFollow.setSelected(false);
        }
    }

    private void clearViewPager(){
        // No adapter exists on the first load, so this only acts on later loads.
        if(mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter() instanceof DynamicAdapter){
            ((DynamicAdapter) mViewPager.getAdapter()).clearFragment();
        }
    }

    @Override
    public void requestFail() {
        // Shows the error view with its retry action, then ends the loading state started in
        // initView.
        doDisConnectNetView();
        hideLoading();
    }


    /**
     * 模糊图，替换image背景。
     */
    private void dealImage(String strBanner, ImageView view) {

        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.user_deteil_default);

        // The avatar URL is loaded blurred (radius 40, sampling 2) into the header background, and
        // the default drawable is shown if loading fails.
        RequestOptions options1 = RequestOptions.bitmapTransform(new BlurTransformation(40, 2)).error(R.drawable.user_deteil_default);
        Glide.with(this).load(strBanner).apply(options1).into(view);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.followNum:
                // The follow and fan counts open the list of that type for this author.
                FollowListActivity.Companion.start(this, authorId, FollowListActivity.TYPE.FOLLOW);
                break;
            case R.id.fansNum:
                FollowListActivity.Companion.start(this, authorId, FollowListActivity.TYPE.FANS);
                break;
            case R.id.icBack:
            case R.id.iv_back:
                // Both back buttons log the back event before finishing.
                ClickUtils.umengClickEvent(this, UmengClicks.EVENT_AUTHOR_BACK);
                finish();
                break;
            case R.id.toolbarUserFollow:
            case R.id.userFollow:
                //1.判断是否登录
                if (!AccountManager.INSTANCE.getLoggedIn()){
                    // A logged-out user only gets the login dialog, and no request is sent.
                    DialogUtils.INSTANCE.showLogin(this);
                    return;
                }

                // States 1 and 2 both count as following, so the click unfollows after
                // confirmation; the state the server returns then redraws the buttons, and an
                // error leaves them unchanged.
                if (data.getState() > 0) {
                    //取消关注
                    DialogUtils.INSTANCE.showFollowDialog(this, v1 -> {
                        addDisposable(ServerApi.INSTANCE.obtain()
                                .updateAppUserAttentionStats(authorId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(authorInfoBean -> {
                                    data.setState(authorInfoBean.getState());
                                    updateFollowState();

                                }, throwable -> {
                                }));
                    });

                } else {
                    // Follow request; data and the buttons change only after the server replies,
                    // and an error leaves them unchanged.
                    addDisposable(ServerApi.INSTANCE.obtain()
                            .saveAppUserAttention(authorId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(authorInfoBean -> {
                                //关注成功
                                if (PreferencesUtil.INSTANCE.getFirstFollow()) {
                                    // When the first-follow flag is set, the state update waits
                                    // until the first-follow dialog's callback runs, and no toast
                                    // is shown.
                                    DialogUtils.INSTANCE.showFirstFollowDialog(this, v12 -> {
                                        data.setState(authorInfoBean.getState());
                                        updateFollowState();
                                    });
                                } else {
                                    data.setState(authorInfoBean.getState());
                                    updateFollowState();
                                    CustomToast.showShortCenter("关注成功");
                                }

                            }, throwable -> {
                                //网络错误
                            }));

                }

                break;

        }
    }

}
