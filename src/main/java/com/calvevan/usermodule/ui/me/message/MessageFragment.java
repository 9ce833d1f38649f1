package com.calvevan.usermodule.ui.me.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.MessageRedDotBean;
import com.calvevan.usermodule.ui.me.message.adapter.MessageAdapter;
import com.calvevan.usermodule.ui.me.message.messagedt.MessageCommentListFragment;
import com.calvevan.usermodule.ui.me.message.messagedt.MessageNoticeListFragment;
import com.calvevan.usermodule.ui.me.message.messagedt.MessagePraiseListFragment;
import com.calvevan.usermodule.widget.ScrollViewPager;
import com.melnovia.teach.R;
import com.melnovia.teach.utils.stats.StatsHelper;

import java.util.ArrayList;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

/**
 * Three tabs (notice, comment, praise) over a pager. Header row i in viewList matches pager page i
 * and fragment i.
 */
public class MessageFragment extends BaseFragment<MessagePresenter> implements MessageContract.View, TemTitleListener, View.OnClickListener {

    private ScrollViewPager viewPager;

    private RelativeLayout rlNotice;
    private RelativeLayout rlComment;
    private RelativeLayout rlPraise;
    private ImageView ivNoticeRedDot;
    private ImageView ivCommentRedDot;
    private ImageView ivPraiseRedDot;

    private TempTitleView titleView;

    private List<RelativeLayout> viewList;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_me_message;
    }

    public static MessageFragment newInstance(String sourceName) {
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sourceName", sourceName);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        viewPager =  rootView.findViewById(R.id.view_pager);
        titleView =  rootView.findViewById(R.id.title_view);
        titleView.setOnTitleListener(this);
        ivNoticeRedDot = rootView.findViewById(R.id.iv_notice_red_dot);
        ivCommentRedDot = rootView.findViewById(R.id.iv_comment_red_dot);
        ivPraiseRedDot = rootView.findViewById(R.id.iv_praise_red_dot);
        rlNotice = rootView.findViewById(R.id.rl_message_notice);
        rlNotice.setOnClickListener(this);
        rlComment = rootView.findViewById(R.id.rl_message_comment);
        rlComment.setOnClickListener(this);
        rlPraise = rootView.findViewById(R.id.rl_message_praise);
        rlPraise.setOnClickListener(this);

        // The order must match the fragments list below, because onClick selects rows and pages by
        // index.
        viewList = new ArrayList<>();
        viewList.add(rlNotice);
        viewList.add(rlComment);
        viewList.add(rlPraise);
        viewList.get(0).setSelected(true);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MessageNoticeListFragment.newInstance());
        fragments.add(MessageCommentListFragment.newInstance());
        fragments.add(MessagePraiseListFragment.newInstance());

        // Swiping is turned off, so pages change only through the header rows.
        viewPager.setCanScroll(false);
        viewPager.setAdapter(new MessageAdapter(getChildFragmentManager(), getActivity(), fragments));
        // A limit of 3 with three pages keeps every page alive, so switching tabs does not rebuild
        // the list fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);

        // The listener is set after setCurrentItem(0), so the first page does not fire it. Every
        // later tab change refetches the red dots.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPresenter.requestRedDot();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This is the first red-dot fetch. mPresenter must already be set, and it comes from the
        // presenter that onAttach creates.
        mPresenter.requestRedDot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The return value is dropped. The presenter is built with this fragment attached as its
        // view.
        MessagePresenter.getInstance(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getArguments() is non-null only when the fragment was built through newInstance.
        String sourceName = getArguments().getString("sourceName");
        StatsHelper.INSTANCE.onExposure(sourceName);
    }

    @Override
    public void onClick(View view) {
        // Each case clears every row and then selects one, so exactly one header row is selected
        // at a time.
        switch (view.getId()) {
            case R.id.rl_message_notice:
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MESSAGE_NOTIFICATION);
                for (RelativeLayout layout : viewList) {
                    layout.setSelected(false);
                }
                viewPager.setCurrentItem(0);
                viewList.get(0).setSelected(true);
                break;
            case R.id.rl_message_comment:
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MESSAGE_COMMENT);
                for (RelativeLayout layout : viewList) {
                    layout.setSelected(false);
                }
                viewList.get(1).setSelected(true);
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_message_praise:
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MESSAGE_PRAISE);
                for (RelativeLayout layout : viewList) {
                    layout.setSelected(false);
                }
                viewList.get(2).setSelected(true);
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void titleClickBack() {
        ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MESSAGE_BACK);
        // Back closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public void showMessageRedDot(MessageRedDotBean messageRedDotBean) {
        // Counts arrive as strings. "0" hides a dot and any other value shows it. INVISIBLE keeps
        // the dot's space, so the rows do not shift.
        if (messageRedDotBean.getNotice().equals("0")) {
            ivNoticeRedDot.setVisibility(View.INVISIBLE);
        } else {
            ivNoticeRedDot.setVisibility(View.VISIBLE);
        }
        if (messageRedDotBean.getComment().equals("0")) {
            ivCommentRedDot.setVisibility(View.INVISIBLE);
        } else {
            ivCommentRedDot.setVisibility(View.VISIBLE);
        }
        if (messageRedDotBean.getPraise().equals("0")) {
            ivPraiseRedDot.setVisibility(View.INVISIBLE);
        } else {
            ivPraiseRedDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(MessagePresenter presenter) {
        this.mPresenter = presenter;
    }
}
