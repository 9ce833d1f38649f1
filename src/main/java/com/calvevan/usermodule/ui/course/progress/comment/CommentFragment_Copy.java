/*
 * Shows a paged comment list for one item, picked by id and typeId, and lets a logged-in user
 * whose account has a phone number post a comment. initBaseData reads id and typeId from the
 * activity intent or the fragment arguments and hands them to the presenter. Pull-to-refresh and
 * load-more go through the presenter, which calls back into showRefreshData or showLoadMoreData.
 * Posting runs rlAddComment tap, login check, getAccountInfo, accountSuccess, then the input
 * dialog or phone binding, then requestAddComment, and on success showCommentSuccess reloads the
 * list. An RxBus subscription on the bind-phone tag reloads the avatar and is unregistered in
 * onDestroyView.
 */
package com.calvevan.usermodule.ui.course.progress.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.calvevan.corecomponent.widget.input.InputView;
import com.calvevan.usermodule.ui.bindphone.BindPhoneActivity;
import com.calvevan.usermodule.ui.course.newsdt.NewsCommentAdapter;
import com.calvevan.usermodule.widget.ShowInPutCommentDialog_Copy;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.NewCommentBean;
import com.melnovia.teach.model.UserInfo;
import com.melnovia.teach.utils.DialogUtils;
import com.melnovia.teach.utils.dialog.LoginDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * Serves as the presenter's view and as the click, refresh and input listener; the InputView
 * callbacks at the end have empty bodies.
 */
public class CommentFragment_Copy extends BaseFragment<CommentPresenter> implements CommentContract.View, View.OnClickListener, RefreshListener, InputView {


    private RecyclerView recyclerView;
    private NewsCommentAdapter commentAdapter;
    private RefreshLayout refreshLayout;
    private RelativeLayout rlAddComment;
    private LinearLayoutManager layoutManager;
    /**
     * Running count of comments shown. A non-empty refresh sets it and each non-empty load-more
     * page adds to it.
     */
    private int size;
    private TextView tvCommentNum;
    /**
     * Target item id; stays null if neither the intent nor the arguments carry one.
     */
    private String id;
    private int typeId;
    private LinearLayout llUserComment;
    private CircleImageView userIcon;
    private ImageView title;
    /**
     * Kept so onDestroyView knows whether the bind-phone tag is still registered.
     */
    private Observable<Object> updateUserInfoObservable;
    /**
     * Supplied by the host through setResultCallBack1 and invoked with the tapped header view.
     */
    ResultCallBack mResultCallBack1;
    private LinearLayout ll_commentTitle;

    /**
     * These arguments are read in initBaseData only when the activity intent has no "id" extra.
     */
    public static CommentFragment_Copy newInstance(String id, int typeId) {
        CommentFragment_Copy fragment = new CommentFragment_Copy();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, id and typeId can come only from the activity intent.
     */
    public static CommentFragment_Copy newInstance() {
        return new CommentFragment_Copy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_praise_copy;
    }

    @Override
    public void setPresenter(CommentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void initView() {
        ll_commentTitle = rootView.findViewById(R.id.ll_commentTitle);
        tvCommentNum = rootView.findViewById(R.id.tv_commentNum);
        // The adapter is created before initRefreshLayout starts the first page request, so
        // results always have an adapter to fill.
        initRecyclerView();
        initRefreshLayout();
        initEvent();

        ll_commentTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultCallBack1 != null) {
                    mResultCallBack1.result(v);
                }
            }
        });
    }

    private void initEvent() {
        // The consumer runs each time the bind-phone tag is posted on the bus.
        updateUserInfoObservable = RxBus.getInstance().register(EventConstant.TAG_BIND_PHONE);
        updateUserInfoObservable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                initUserIcon();
                // A login dialog may still be open after binding, so it is closed here.
                if (mDialogFactory != null) {
                    mDialogFactory.dismiss(LoginDialog.class.getSimpleName());
                }
            }
        });
    }

    private void initRefreshLayout() {
        llUserComment = rootView.findViewById(R.id.ll_user_comment);
        llUserComment.setVisibility(View.VISIBLE);
        userIcon = rootView.findViewById(R.id.user_icon);
        // Loads the avatar once here; the bind-phone subscription loads it again later.
        initUserIcon();
        rlAddComment = rootView.findViewById(R.id.rl_add_comment);
        rlAddComment.setOnClickListener(this);
        title = rootView.findViewById(com.airbnb.lottie.R.id.title);
        title.setImageResource(R.drawable.nopinglun);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // The first page request starts during view setup.
        mPresenter.actionRefreshList();
    }

    private void initUserIcon() {
        // Logged in with user info loads the image URL; logged out passes an empty URL so the
        // placeholder shows. Logged in without user info leaves the icon unchanged.
        if (AccountManager.INSTANCE.getLoggedIn()) {
            LoginBean user = AccountManager.INSTANCE.getSelf().getValue();
            UserInfo userInfo = user.getUserInfo();
            if (userInfo != null) {
                ImageLoader.with(getActivity(), userIcon, userInfo.getImageUrl(), R.drawable.user_touxiangweidenglu);
            }
        } else {
            ImageLoader.with(getActivity(), userIcon, "", R.drawable.user_touxiangweidenglu);
        }
    }


    private void initRecyclerView() {
        recyclerView = rootView.findViewById(com.luck.picture.lib.R.id.recyclerView);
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
    public void showRefreshData(List<NewCommentBean> list) {
        // Null entries are dropped before counting, so [a, null, b] shows two items and the header
        // count 2.
        List<NewCommentBean> list2 = new ArrayList<>();
        for (NewCommentBean commentBean : list) {
            if (commentBean != null) {
                list2.add(commentBean);
            }
        }


        // On an empty result the empty-state image replaces the list and the header shows no
        // count. The adapter keeps its old data, hidden.
        if (list2.size() == 0) {
            title.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            tvCommentNum.setText("全部评论");
        } else {
            size = list2.size();
            tvCommentNum.setText("全部评论." + size);
            title.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            commentAdapter.setData(list2);
        }
    }


    @Override
    public void showLoadMoreData(List<NewCommentBean> list) {
        // An empty page marks the end of the list and leaves size unchanged. Otherwise, for
        // example, size 30 plus a page of 12 gives 42.
        if (list == null || list.size() == 0) {
            refreshLayout.setNoData();
        } else {
            size += list.size();
            tvCommentNum.setText("共" + size + "条评论");
            commentAdapter.addData(list);
        }
    }


    @Override
    public void requestDataFail() {
    }

    @Override
    public void initBaseData() {
        // Intent extras take precedence over the fragment arguments.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
            typeId = intent.getIntExtra("typeId", 0);
        } else if (getArguments() != null && !getArguments().isEmpty()) {
            Bundle arguments = getArguments();
            id = arguments.getString("id");
            typeId = arguments.getInt("typeId", 0);
        }
        // The presenter uses these values in every list and save request.
        mPresenter.setId(id);
        mPresenter.setTypeId(typeId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.actionRefreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.actionLoadMore();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter constructor attaches this fragment as its view.
        CommentPresenter.getInstance(this);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Logged-in users go through the account check; others get the login dialog.
        if (viewId == R.id.rl_add_comment) {
            if (AccountManager.INSTANCE.getLoggedIn()) {
                isBind();
            } else {
                DialogUtils.INSTANCE.showLogin(getBaseActivity());
            }
        } else if (viewId == R.id.view) {
            v.setVisibility(View.GONE);
        }
    }


    private void isBind() {
        // The reply arrives in accountSuccess, or showFailureTips on error.
        mPresenter.getAccountInfo();
    }

    @Override
    public void showCommentSuccess() {
        // Reloads the first page so the new comment appears.
        refreshLayout.autoRefresh();
        ToastUtil.showShort("评论成功");
        // A typeId of 8 posts the course-detail event; any other value posts the dynamic-detail
        // event.
        if (typeId == 8) {
            RxBus.getInstance().post(EventConstant.TAG_COURSE_DETAIL);
        } else {
            RxBus.getInstance().post(EventConstant.TAG_DYNAMIC_DETAIL);
        }
    }

    @Override
    public void showCommentFailure() {
        ToastUtil.showShort("评论失败");
    }

    @Override
    public void accountSuccess(LoginBean bean) {
        // A non-empty phone on the account opens the input dialog; a null bean or a null or empty
        // phone starts phone binding instead.
        if (bean != null && !"".equals(bean)) {
            if (bean.getAccountInfo().getPhone() != null && !"".equals(bean.getAccountInfo().getPhone())) {
                showInPutCommentDialog();
            } else {
                bindAccount();
            }
        } else {
            bindAccount();
        }
    }

    public void showInPutCommentDialog() {
        ShowInPutCommentDialog_Copy dialog = new ShowInPutCommentDialog_Copy(getContext());
        dialog.setResultCallBack(new ResultCallBack() {
            @Override
            public void result(Object obj) {
                // Only non-null dialog results are sent, and their toString is used as the comment
                // text.
                if (obj != null) {
                    mPresenter.requestAddComment(obj.toString());
                }
            }
        });
        dialog.show();
    }

    /**
     * Time of the last accepted bind tap, in milliseconds; 0 lets the first tap through.
     */
    private long bindClickT = 0;

    // Ignores repeated taps within one second
    private void bindAccount() {
        long thisTime = System.currentTimeMillis();
        // For example, taps at 5000 and 5600 ms open the screen once, and a tap at 6200 opens it
        // again.
        if ((thisTime - bindClickT) > 1000) {
            bindClickT = thisTime;
            BindPhoneActivity.enterActivity(getActivity());
        }
    }


    @Override
    public void showFailureTips(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters by tag, and nulling the field makes a second call skip the unregister.
        if (updateUserInfoObservable != null) {
            //记得要主动回收
            RxBus.getInstance().unregister(EventConstant.TAG_BIND_PHONE);
            updateUserInfoObservable = null;
        }
    }


    /**
     * The callback is fired when the comment header is tapped.
     */
    public void setResultCallBack1(ResultCallBack resultCallBack) {
        this.mResultCallBack1 = resultCallBack;
    }

    @Override
    public void actionVideoChat() {

    }

    @Override
    public void sendVideo() {

    }

    @Override
    public void sendText() {

    }

    @Override
    public void sendGift() {

    }

    public void hideInput() {

    }

    @Override
    public void sending() {

    }
}
