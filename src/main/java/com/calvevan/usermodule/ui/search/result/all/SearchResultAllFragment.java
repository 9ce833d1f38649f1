/*
 * Shows one combined search page with four sections: courses, news, dynamics and topics. Each
 * section is a non-scrolling vertical list filled from a single all-category result. newIntance
 * stores the keyword in the arguments and initBaseData reads it back. initView builds the four
 * lists and then asks the presenter for results, which arrive in showAllSearchResult. Tapping a
 * dynamic asks the presenter for tweet detail, and showTweenDt opens it at most once per second.
 * Each "see all" control reports a section code to a listener set by the host.
 */
package com.calvevan.usermodule.ui.search.result.all;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralledor.baselibrary.utils.ScreenUtils;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.SeaechResultAllBean;
import com.calvevan.corecomponent.model.entities.SearchResultDynamicBean;
import com.calvevan.usermodule.ui.course.progress.ProgressDetailLinearManager;
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity;
import com.calvevan.usermodule.ui.dynamic.topics.list.TopicListAdapter;
import com.melnovia.teach.R;
import com.melnovia.teach.model.HotTweetBean;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

/**
 * mPresenter is assigned only in setPresenter. This fragment's onAttach passes itself to
 * SearchResultAllPresenter.getInstance.
 */
public class SearchResultAllFragment extends BaseFragment<SearchResultAllPresenter>
        implements SearchResultAllContract.View, View.OnClickListener {
    private LinearLayout llResultCourse, llResultNews, llResultDynamic, llResultTopic;
    private RecyclerView rvSearchResultCourse, rvSearchResultNews, rvSearchResultDynamic,rvSearchResultTopic;
    private CourseAdapter courseAdapter;
    private NewsAdapter newsAdapter;
    private DynamicAdapter dynamicAdapter;
    private TopicListAdapter topicAdapter;
    private String keyWord;
    private LinearLayout llCourseSeeMore, llNewsSeeMore, llDynamicSeeMore, llTopicSeeMore;
    private ImageView ivSearchResultNull;
    /**
     * Host callback for the "see all" controls. onClick calls it without a null check, so it must
     * be set before any of those controls can be tapped.
     */
    private SeeMoreListenner listenner;
    /**
     * Time in ms when showTweenDt last opened a detail screen. It is used for the one-second gap.
     */
    private long lastClickT = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_search_result_all;
    }

    public void setListenner(SeeMoreListenner listenner) {
        this.listenner = listenner;
    }

    /**
     * The keyword is stored under "keyWord", the same key initBaseData reads. Both must change
     * together.
     */
    public static SearchResultAllFragment newIntance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("keyWord",keyword);
        SearchResultAllFragment searchResultAllFragment = new SearchResultAllFragment();
        searchResultAllFragment.setArguments(bundle);
        return searchResultAllFragment;
    }

    @Override
    protected void initView() {
        ivSearchResultNull = rootView.findViewById(R.id.iv_search_result_null);
        rvSearchResultTopic = rootView.findViewById(R.id.rv_topic_search_result_content);
        rvSearchResultCourse = rootView.findViewById(R.id.rv_course_search_result_content);
        rvSearchResultNews = rootView.findViewById(R.id.rv_news_search_result_content);
        rvSearchResultDynamic = rootView.findViewById(R.id.rv_dynamic_search_result_content);
        llResultTopic = rootView.findViewById(R.id.ll_result_topic);
        llResultCourse = rootView.findViewById(R.id.ll_result_course);
        llResultNews = rootView.findViewById(R.id.ll_result_news);
        llResultDynamic = rootView.findViewById(R.id.ll_result_dynamic);
        llTopicSeeMore = rootView.findViewById(R.id.ll_topic_see_all);
        llTopicSeeMore.setOnClickListener(this);
        llCourseSeeMore = rootView.findViewById(R.id.ll_course_see_all);
        llCourseSeeMore.setOnClickListener(this);
        llNewsSeeMore = rootView.findViewById(R.id.ll_news_see_all);
        llNewsSeeMore.setOnClickListener(this);
        llDynamicSeeMore = rootView.findViewById(R.id.ll_dynamic_see_all);
        llDynamicSeeMore.setOnClickListener(this);
        initRvCourse();
        initRvNews();
        initRvDynamic();
        initRvTopic();
        // The request is sent only after all four adapters exist, because showAllSearchResult
        // writes straight into them. keyWord here is the value initBaseData read from the
        // arguments.
        mPresenter.requestAllSearch(keyWord);
    }

    private void initRvTopic() {
        // Each list gets its own layout manager, since a RecyclerView LayoutManager can be
        // attached to only one RecyclerView at a time.
        ProgressDetailLinearManager allLinearManager = new ProgressDetailLinearManager(getActivity());
        allLinearManager.setScrollEnabled(false);
        allLinearManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicAdapter = new TopicListAdapter(getActivity());
        rvSearchResultTopic.setAdapter(topicAdapter);
        rvSearchResultTopic.setLayoutManager(allLinearManager);
    }

    private void initRvDynamic() {
        ProgressDetailLinearManager allLinearManager = new ProgressDetailLinearManager(getActivity());
        allLinearManager.setScrollEnabled(false);
        allLinearManager.setOrientation(LinearLayoutManager.VERTICAL);
        dynamicAdapter = new DynamicAdapter(getActivity());
        // A tap on a dynamic does not open a screen directly. It records an analytics event and
        // asks the presenter for the tweet by id, and the result comes back through showTweenDt.
        dynamicAdapter.setItemClickListener(new RecyclerViewItemClickListener<SearchResultDynamicBean>() {
            @Override
            public void onItemClick(View view, int position, SearchResultDynamicBean item) {
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_HOMEPAGE_SEARCH_DYNAMIC_DETAIL);
                mPresenter.requestTweenDt(item.getId());
            }
        });
        rvSearchResultDynamic.setLayoutManager(allLinearManager);
        rvSearchResultDynamic.setAdapter(dynamicAdapter);
    }

    private void initRvNews() {
        ProgressDetailLinearManager allLinearManager = new ProgressDetailLinearManager(getActivity());
        allLinearManager.setScrollEnabled(false);
        allLinearManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsAdapter = new NewsAdapter(getActivity());
        rvSearchResultNews.setLayoutManager(allLinearManager);
        rvSearchResultNews.setAdapter(newsAdapter);
    }

    private void initRvCourse() {
        ProgressDetailLinearManager allLinearManager = new ProgressDetailLinearManager(getActivity());
        allLinearManager.setScrollEnabled(false);
        allLinearManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseAdapter = new CourseAdapter(getActivity());
        rvSearchResultCourse.setLayoutManager(allLinearManager);
        // Adds a 10 dp gap below every course row, converted to pixels with ScreenUtils.dip2px.
        rvSearchResultCourse.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = ScreenUtils.dip2px(10);
            }
        });
        rvSearchResultCourse.setAdapter(courseAdapter);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Supplies the keyword that initView passes to requestAllSearch. The arguments come from
        // newIntance.
        keyWord = getArguments().getString("keyWord");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SearchResultAllPresenter.getInstance(this);
    }

    @Override
    public void setPresenter(SearchResultAllPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showAllSearchResult(SeaechResultAllBean bean) {
        if (bean != null) {
            if (bean.getCourseName() != null&&bean.getSimpleCourses() != null && bean.getSimpleCourses().getList().size() != 0) {
                llResultCourse.setVisibility(View.VISIBLE);
                if (bean.getSimpleCourses().getList().size() < 3) {
                    llCourseSeeMore.setVisibility(View.GONE);
                }
                courseAdapter.setKeyWord(keyWord);
                courseAdapter.setData(bean.getSimpleCourses().getList());
            } else {
                llResultCourse.setVisibility(View.GONE);
            }
            if (bean.getNewsName() != null&&bean.getNewsForSearches() != null && bean.getNewsForSearches().getList().size() != 0) {
                llResultNews.setVisibility(View.VISIBLE);
                if (bean.getNewsForSearches().getList().size() < 3) {
                    llNewsSeeMore.setVisibility(View.GONE);
                }
                newsAdapter.setKeyWords(keyWord);
                newsAdapter.setData(bean.getNewsForSearches().getList());
            } else {
                llResultNews.setVisibility(View.GONE);
            }
            if (bean.getTweetName() != null&&bean.getTweetForSearches() != null && bean.getTweetForSearches().getList().size() != 0) {
                llResultDynamic.setVisibility(View.VISIBLE);
                if (bean.getTweetForSearches().getList().size() < 3) {
                    llDynamicSeeMore.setVisibility(View.GONE);
                }
                dynamicAdapter.setKeyWords(keyWord);
                dynamicAdapter.setData(bean.getTweetForSearches().getList());
            } else {
                llResultDynamic.setVisibility(View.GONE);
            }
            if (bean.getTopicName() != null&&bean.getTopicList() != null && bean.getTopicList().getList().size() != 0) {
                llResultTopic.setVisibility(View.VISIBLE);
                if (bean.getTopicList().getList().size() < 3) {
                    llTopicSeeMore.setVisibility(View.GONE);
                }
                topicAdapter.setKeyWord(keyWord);
                topicAdapter.setData(bean.getTopicList().getList());
            } else {
                llResultTopic.setVisibility(View.GONE);
            }

            // The empty-result image depends only on courses, news and dynamics. A result with
            // only topics still shows it, and nothing in this method hides it again.
            if ((bean.getSimpleCourses() == null || bean.getSimpleCourses().getList().size() == 0)
                    && (bean.getNewsForSearches() == null || bean.getNewsForSearches().getList().size() == 0)
                    && (bean.getTweetForSearches() == null || bean.getTweetForSearches().getList().size() == 0)) {
                ivSearchResultNull.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showTweenDt(HotTweetBean bean) {
        // Same one-second gate as NewsAdapter. Results arriving within 1000 ms of the last opened
        // detail are dropped, and only an accepted result updates lastClickT.
        long start = System.currentTimeMillis();
        if (start - lastClickT > 1000) {
            lastClickT = start;
            DynamicDetailActivity.enterActivity(getActivity(),bean,1);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_course_see_all) {
            ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_HOMEPAGE_SEARCH_COURSE_MORE);
            listenner.onChange("1");
        } else if (id == R.id.ll_news_see_all) {
            ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_HOMEPAGE_SEARCH_ARTICLE_MORE);
            listenner.onChange("2");
        } else if (id == R.id.ll_dynamic_see_all) {
            ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_HOMEPAGE_SEARCH_DYNAMIC_MORE);
            listenner.onChange("3");
        } else if (id == R.id.ll_topic_see_all) {
            ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_HOMEPAGE_SEARCH_TOPIC_MORE);
            listenner.onChange("4");
        }
    }

    /**
     * The host receives the section code from onClick and decides how to show that section in
     * full.
     */
    public interface SeeMoreListenner {
        void onChange(String type);
    }
}
