/*
 * Lists the comments for the item named by the activity's "id" and "typeId" extras and lets a
 * logged-in user with a bound phone add one. Tapping the add row either shows the login dialog and
 * sets commentAfterLogin, which the account observer uses to resume after login, or asks the
 * presenter for account info. accountSuccess then opens phone binding or shows the overlay and
 * input panel. sendText posts through the presenter, and showCommentSuccess refreshes the list and
 * notifies a detail screen over RxBus. The presenter gets the id and type in initBaseData, and
 * initView starts the first list load.
 */
package com.calvevan.usermodule.ui.course.progress.comment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.corecomponent.widget.input.ChatInput;
import com.calvevan.corecomponent.widget.input.InputView;
import com.calvevan.usermodule.ui.bindphone.BindPhoneActivity;
import com.calvevan.usermodule.ui.course.newsdt.NewsCommentAdapter;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.NewCommentBean;
import com.melnovia.teach.utils.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * 获得的评论界面
 */
public class CommentFragment extends BaseFragment<CommentPresenter> implements CommentContract.View, View.OnClickListener,
        TemTitleListener, RefreshListener,InputView{
    private TempTitleView titleView;
    private RefreshLayout refreshLayout;
    private NewsCommentAdapter commentAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout llUserComment;
    private CircleImageView userIcon;
    private ChatInput input;
    private Observable<Object> updateUserInfoObservable;
    private RelativeLayout rlAddComment;
    private String id;
    private int typeId;
    private ImageView title;
    /**
     * Time of the last phone-binding launch, used by bindAccount to ignore repeats within one
     * second.
     */
    private long bindClickT = 0;
    /**
     * Overlay shown together with the input panel; a click on it clears and closes the input.
     */
    private View view;
    private RelativeLayout rlTop;
    private TextView tvCommentNum;
    /**
     * Running count shown in the header: set from the filtered list on refresh and increased by
     * each non-empty load-more page.
     */
    private int size;
    /**
     * Set when the add row is tapped while logged out, so the account observer continues to the
     * binding check after login; cleared once it does.
     */
    private boolean commentAfterLogin;

    public static CommentFragment newInstance() {
        CommentFragment fragment = new CommentFragment();
        return fragment;
    }

    @Override
    public void setPresenter(CommentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Passes this view to CommentPresenter.getInstance. mPresenter is assigned only in
        // setPresenter, and initBaseData and initView both call it, so it must be set before they
        // run.
        CommentPresenter.getInstance(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_comment:
                // Logged in: check the account for a bound phone through accountSuccess. Logged
                // out: remember the wish to comment and show the login dialog.
                if (AccountManager.INSTANCE.getLoggedIn()) {
                    isBind();
                } else {
                    commentAfterLogin = true;
                    DialogUtils.INSTANCE.showLogin(getBaseActivity());
                }
                break;
            case R.id.view:
                // Tapping the overlay discards any typed text and closes the input.
                view.setVisibility(View.GONE);
                if (input != null) {
                    input.clearText();
                    input.setVisibility(View.GONE);
                }
                break;
        }
    }


    private void isBind() {
        mPresenter.getAccountInfo();
    }
    private void bindAccount() {
        // Debounce: with launches at 5000 ms and 5600 ms the second is dropped, since 600 is not
        // over 1000; because bindClickT starts at 0, the first tap always goes through.
        long thisClickT = System.currentTimeMillis();
        if (thisClickT - bindClickT > 1000) {
            bindClickT = thisClickT;
            BindPhoneActivity.enterActivity(getActivity());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_praise;
    }

    @Override
    public void titleClickBack() {
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public void initBaseData() {
        Intent intent = getActivity().getIntent();
        id = intent.getStringExtra("id");
        // typeId is 0 when the extra is absent; it also picks which RxBus event showCommentSuccess
        // posts.
        typeId = intent.getIntExtra("typeId", 0);
        mPresenter.setId(id);
        mPresenter.setTypeId(typeId);

    }

    @Override
    protected void initView() {
        view = rootView.findViewById(R.id.view);
        rlTop = rootView.findViewById(R.id.rl_top);
        tvCommentNum = rootView.findViewById(R.id.tv_commentNum);
        initRecyclerView();
        initRefreshLayout();
        initEvent();
    }

    private void initEvent() {
        // After phone binding posts TAG_BIND_PHONE, the avatar is reloaded and the input opens
        // with the keyboard, so the user can go on to comment. The registration is undone in
        // onDestroyView.
        updateUserInfoObservable = RxBus.getInstance()
                .register(EventConstant.TAG_BIND_PHONE);
        updateUserInfoObservable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                initUserIcon();
                view.setVisibility(View.VISIBLE);
                input.setVisibility(View.VISIBLE);
                input.showKeyboard();
            }
        });
        // After a login started from the comment button, the phone-binding check runs once.
        // The observer is tied to this fragment's lifecycle.
        AccountManager.INSTANCE.getSelf().observe(this, new Observer<LoginBean>() {
            @Override
            public void onChanged(@Nullable LoginBean loginBean) {
                if (commentAfterLogin && AccountManager.INSTANCE.getLoggedIn()) {
                    commentAfterLogin = false;
                    isBind();
                }
            }
        });
    }

    private void initRefreshLayout() {
        input = rootView.findViewById(R.id.input_panel);
        input.setInputView(this);
        // Both touch listeners return true, consuming every touch on the input panel and the
        // overlay so that none falls through to the list beneath.
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        view.setOnClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llUserComment = rootView.findViewById(R.id.ll_user_comment);
        llUserComment.setVisibility(View.VISIBLE);
        userIcon = rootView.findViewById(R.id.user_icon);
        initUserIcon();
        rlAddComment = rootView.findViewById(R.id.rl_add_comment);
        rlAddComment.setOnClickListener(this);
        titleView = rootView.findViewById(R.id.title_view);
        titleView.setTitleText("获得的评论");
        titleView.setOnTitleListener(this);
        title = rootView.findViewById(R.id.title);
        // This image is the empty-state picture that showRefreshData shows in place of the list
        // when no comments come back.
        title.setImageResource(R.drawable.nopinglun);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        titleView.setOnTitleListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Starts the first page load once the refresh layout and its listener are in place.
        mPresenter.actionRefreshList();
    }

    private void initUserIcon() {
        if (AccountManager.INSTANCE.getLoggedIn()) {
            // Logged in: load the account's avatar URL. Logged out: pass an empty URL with the
            // default avatar drawable.
            ImageLoader.with(getActivity(), userIcon, AccountManager.INSTANCE.getSelf().
                    getValue().getUserInfo().getImageUrl(), R.drawable.user_touxiangweidenglu);
        } else {
            ImageLoader.with(getActivity(), userIcon, "", R.drawable.user_touxiangweidenglu);
        }
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        commentAdapter = new NewsCommentAdapter(getActivity(), 1);
        recyclerView.setAdapter(commentAdapter);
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
    public void showRefreshData(List<NewCommentBean> data) {
        // Null entries are dropped first, so the count and the empty check use only real comments:
        // [a, null, b] gives size 2 and the header "共2条评论".
        List<NewCommentBean> newlist = new ArrayList<>();
        for (NewCommentBean bean : data) {
            if (bean != null) {
                newlist.add(bean);
            }
        }
        // No comments: hide the header and the list and show the empty-state image instead; the
        // adapter is left unchanged.
        if (newlist.size()==0) {
            rlTop.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            rlTop.setVisibility(View.VISIBLE);
            size = newlist.size();
            tvCommentNum.setText("共"+size+"条评论");
            title.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            commentAdapter.setData(newlist);
        }

    }

    @Override
    public void showLoadMoreData(List<NewCommentBean> data) {
        // Each non-empty page adds to the running count, e.g. 10 shown plus 5 more gives "共15条评论".
        // An empty or null page marks the layout as having no more data.
        if (data != null && data.size() != 0) {
            size += data.size();
            tvCommentNum.setText("共"+size+"条评论");
            commentAdapter.addData(data);
        } else {
            refreshLayout.setNoData();
        }
    }


    @Override
    public void onRefresh(RefreshLayout layout) {
        mPresenter.actionRefreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        mPresenter.actionLoadMore();
    }




    @Override
    public void requestDataFail() {

    }

    @Override
    public void showCommentSuccess() {
        // Starts a refresh of the list, then notifies the course detail screen when typeId is 8
        // and the dynamic detail screen for any other type.
        refreshLayout.autoRefresh();
        ToastUtil.showShort("评论成功");
        if (typeId == 8) {
            RxBus.getInstance().post(EventConstant.TAG_COURSE_DETAIL);
        } else {
            RxBus.getInstance().post(EventConstant.TAG_DYNAMIC_DETAIL);
        }
    }

    @Override
    public void showCommentFailure() {

    }

    @Override
    public void sending() {

    }

    @Override
    public void accountSuccess(LoginBean loginBean) {

        // A null bean, or a phone that is null or empty, sends the user to phone binding; only an
        // account with a phone opens the overlay and input with the keyboard.
        if (loginBean == null || "".equals(loginBean)) {
            bindAccount();
        } else if (loginBean.getAccountInfo().getPhone() == null || "".equals(loginBean.getAccountInfo().getPhone())) {
            bindAccount();
        } else {
            view.setVisibility(View.VISIBLE);
            input.setVisibility(View.VISIBLE);
            input.showKeyboard();
        }
    }

    @Override
    public void actionVideoChat() {

    }

    @Override
    public void showFailureTips(String errMessage) {
        ToastUtil.showShort(errMessage);
    }

    @Override
    public void sendText() {
        // Text is trimmed, so "  hi " is posted as "hi", while whitespace-only input is ignored
        // and the panel stays open. After posting, the input is cleared and closed along with the
        // keyboard.
        String msg = input.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            mPresenter.requestAddComment(msg);
            input.clearText();
            KeyboardUtils.hideSoftInput(getActivity());
            input.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }
/**
 * Called by CommentActivity when a tap lands outside the input; the null check covers calls made
 * before initView has found the panel.
 */
public void hideInput(){
    if (input != null) {
        input.clearText();
        input.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }
}
    @Override
    public void sendVideo() {

    }

    @Override
    public void sendGift() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the bind-phone event and clears the field, so a later call does not
        // unregister again.
        if (updateUserInfoObservable != null) {
            RxBus.getInstance().unregister(EventConstant.TAG_BIND_PHONE);
            updateUserInfoObservable = null;
        }
    }
}
