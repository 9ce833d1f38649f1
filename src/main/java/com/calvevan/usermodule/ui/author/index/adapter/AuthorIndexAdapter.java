/*
 * Backs the author content list with a fixed header row at position 0, followed by one row per
 * AuthorDataBean, so adapter position p shows list item p - 1. Each item's typeId picks its icon,
 * decides whether the dynamic info block shows, and decides which detail screen a tap opens. Rows
 * are replaced through setData or appended through addData, and either one redraws the whole list.
 */
package com.calvevan.usermodule.ui.author.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvevan.corecomponent.model.entities.AuthorDataBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.adapter.HomeContentViewHolder;
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity;
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.course.CourseDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 作者主页，他的全部内容列表
 */

public class AuthorIndexAdapter extends RecyclerView.Adapter {

    /**
     * Never null. The header is not stored here, so a list index is the adapter position minus 1.
     */
    private List<AuthorDataBean> mListData = new ArrayList<>();

    private Context mContext;
    private OnItemClickListener listener;
    /**
     * Time of the last accepted tap. It is shared by all rows and used to drop repeat taps within
     * one second.
     */
    private long lastClickT = 0;

    public AuthorIndexAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the header, as returned by getItemViewType for position 0; every other
        // position gets the content layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.user_layout_author_index_head, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.item_author_index, null);
            return new HomeContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HomeContentViewHolder) {

            HomeContentViewHolder viewHolder = (HomeContentViewHolder) holder;
            // An item holder exists only at positions 1 to size, so the list is non-empty whenever
            // this branch binds.
            if (mListData != null && mListData.size() > 0) {

                // position 0 is the header row
                final AuthorDataBean dataBean = mListData.get(position - 1);
                // A missing or empty typeId counts as 0, which matches no icon branch and no click
                // branch. A non-numeric value makes parseInt throw.
                final int type = (!"".equals(dataBean.getTypeId()) && dataBean.getTypeId() != null) ? Integer.parseInt(dataBean.getTypeId()) : 0;
                ImageLoader.with(mContext, viewHolder.ivCover, dataBean.getCoverUrl(), R.drawable.user_deteil_default);
                // The title is hidden only when it is null or exactly one space; an empty string
                // is still shown.
                if (!" ".equals(dataBean.getTitle()) && dataBean.getTitle() != null) {
                    viewHolder.tvMainTitle.setVisibility(View.VISIBLE);
                    viewHolder.tvMainTitle.setText(dataBean.getTitle());
                } else {
                    viewHolder.tvMainTitle.setVisibility(View.GONE);
                }
                // The subtitle is also hidden when it is the string "0".
                if (!" ".equals(dataBean.getSubtitle()) && dataBean.getSubtitle() != null && !"0".equals(dataBean.getSubtitle())) {
                    viewHolder.tvSubTitle.setVisibility(View.VISIBLE);
                    viewHolder.tvSubTitle.setText(dataBean.getSubtitle());
                } else {
                    viewHolder.tvSubTitle.setVisibility(View.GONE);
                }
                if (!"".equals(dataBean.getTypeId()) && dataBean.getTypeId() != null) {


                    // Type 4 overrides the visibility set above. The subtitle is hidden, and the
                    // title is shown with the text field in place of the title. The dynamic icon,
                    // praise count and favourite count are shown as well.
                    if (type == 4) {
                        viewHolder.tvSubTitle.setVisibility(View.GONE);
                        viewHolder.llDynamicInfo.setVisibility(View.VISIBLE);
                        viewHolder.tvMainTitle.setVisibility(View.VISIBLE);
                        viewHolder.ivType.setImageResource(R.drawable.user_homepage_dynamic);
                        if (!"".equals(dataBean.getText()) && dataBean.getText() != null) {
                            viewHolder.tvMainTitle.setText(dataBean.getText());
                        }
                        if (!"".equals(dataBean.getPraiseCount()) && dataBean.getPraiseCount() != null) {
                            viewHolder.tvParseCount.setText(dataBean.getPraiseCount());
                        }
                        if (!"".equals(dataBean.getFavorityCount()) && dataBean.getFavorityCount() != null) {
                            viewHolder.tvFavorityCount.setText(dataBean.getFavorityCount());
                        }

                    } else if (type == 1) {
                        viewHolder.ivType.setImageResource(R.drawable.user_index_course);
                        viewHolder.llDynamicInfo.setVisibility(View.GONE);
                    } else if (type == 2) {
                        viewHolder.ivType.setImageResource(R.drawable.user_index_progress);
                        viewHolder.llDynamicInfo.setVisibility(View.GONE);
                    } else if (type == 3) {
                        viewHolder.ivType.setImageResource(R.drawable.index_information);
                        viewHolder.llDynamicInfo.setVisibility(View.GONE);
                    } else if (type == 5) {
                        viewHolder.ivType.setImageResource(R.drawable.user_ic_video);
                        viewHolder.llDynamicInfo.setVisibility(View.GONE);
                    }


                }
                viewHolder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Type 8 opens the course screen with no throttling. Types 3 and 4 open
                        // their detail screens only if more than 1000 ms have passed since the
                        // last accepted tap. For example, taps at 5000 and 5800 ms open once, and
                        // a third tap at 6100 ms opens again. Other types ignore taps.
                        if (type == 8) {
                            CourseDataActivity.Companion.start(mContext, dataBean.getId());

                        } else if (type == 3) { //资讯
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - lastClickT > 1000) {
                                NewsDetailActivity.enterActivity(mContext, dataBean.getId());
                                lastClickT = currentTime;
                            }

                        } else if (type == 4) {
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - lastClickT > 1000) {
                                lastClickT = currentTime;
                                DynamicDetailActivity.enterActivity(mContext, dataBean.getId(), 2);
                            }

                        }

                    }
                });
            }

        }

        if (holder instanceof HeadViewHolder) {
            HeadViewHolder viewHolder = (HeadViewHolder) holder;
            viewHolder.tvHead.setText("他的全部内容");
        }

    }

    @Override
    public int getItemCount() {
        // The extra one is for the header, so an empty list still shows the header row.
        return mListData.size() + 1;
    }

    /**
     * Replaces the rows by clearing and then appending. With a null argument the list is emptied,
     * but addData returns before notifyDataSetChanged is called.
     */
    public void setData(List<AuthorDataBean> data) {
        mListData.clear();
        addData(data);
    }

    /**
     * A null argument is ignored. Otherwise the rows are appended and the whole list is redrawn,
     * not just the new range.
     */
    public void addData(List<AuthorDataBean> data) {
        if (data == null) {
            return;
        }
        mListData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else
            return 2;
    }

    /**
     * Receives the tapped row's adapter position and its bean.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, AuthorDataBean dataBean);
    }

}
