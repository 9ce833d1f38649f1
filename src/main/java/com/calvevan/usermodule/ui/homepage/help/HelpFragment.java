/*
 * Displays the help page. It has a title bar whose back action closes the host activity, a guide
 * image loaded through ImageLoader from a fixed remote address, and a feedback link that opens
 * FeedBackActivity. The caller's source name travels in the fragment arguments and is reported as
 * an exposure each time the fragment resumes. A presenter is created when the fragment attaches.
 */
package com.calvevan.usermodule.ui.homepage.help;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.me.setting.feedback.FeedBackActivity;
import com.melnovia.teach.R;
import com.melnovia.teach.utils.stats.StatsHelper;

public class HelpFragment extends BaseFragment<HelpPresenter> implements HelpContract.View,
    TemTitleListener, View.OnClickListener {

  private TempTitleView titleView;
  private TextView tvFeedBack;
  private ImageView ivGuide;
  private ImageView ivFAQ;
  private RelativeLayout rlGuide;

  private String guideUrl = "https://static.example/images/course/83e73520-6aab-4c8c-ac66-0a06a871205d.png";

  /**
   * Must be used to create the fragment, because onResume reads the arguments set here and
   * getArguments would otherwise be null.
   */
  public static HelpFragment newInstance(String sourceName) {
    HelpFragment fragment = new HelpFragment();
    Bundle args = new Bundle();
    args.putString("sourceName", sourceName);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.user_fragment_index_help;
  }

  @Override
  protected void initView() {
    tvFeedBack = rootView.findViewById(R.id.tv_feedback);
    tvFeedBack.setOnClickListener(this);
    titleView = rootView.findViewById(R.id.titleView);
    titleView.setOnTitleListener(this);
    ivGuide = rootView.findViewById(R.id.iv_guide);
    ivFAQ = rootView.findViewById(R.id.iv_faq);
    rlGuide = rootView.findViewById(R.id.rl_guide);
    ImageLoader.with(getActivity(), ivGuide, guideUrl, R.drawable.user_deteil_default);
  }


  @Override
  public void titleClickBack() {
    getActivity().finish();
  }

  @Override
  public void titleClickMore() {

  }

  @Override
  public void onClick(View view) {
    // Only the feedback text is registered with this listener, so it is the only id handled.
    switch (view.getId()) {
      case R.id.tv_feedback:
        FeedBackActivity.enterActivity(getActivity());
        break;
      default:
        break;

    }

  }

  @Override
  public void setPresenter(HelpPresenter mPresenter) {
    this.mPresenter = mPresenter;
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The presenter's constructor attaches this fragment as its view; mPresenter itself is set
    // only through setPresenter.
    HelpPresenter.getInstance(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    String sourceName = getArguments().getString("sourceName");//来源
    // Runs on every resume, including a return from the feedback screen, so one visit can report
    // several exposures.
    StatsHelper.INSTANCE.onExposure(sourceName);
  }
}
