/*
 * Feeds an ExpandableListView with collected items grouped under header strings. data holds one
 * list of CollectionBean per group, and dates holds the matching header text at the same index.
 * setData replaces all groups, while addData appends a loaded page and merges its first group into
 * the last one when the first seven characters of their activeTime match. getChildView picks a
 * layout and binding from each bean's typeId, and click handlers open detail screens; the news and
 * dynamic handlers share one timestamp so that repeated taps within a second are dropped.
 */
package com.calvevan.usermodule.ui.me.collection.all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.constants.EnumType;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity;
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity;
import com.calvevan.usermodule.ui.me.collection.video.VideoViewHolder;
import com.calvevan.usermodule.widget.PayStatusView;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.model.CollectionBean;
import com.melnovia.teach.ui.course.CourseDataActivity;
import com.melnovia.teach.ui.course.CourseMotionDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCollectionExAdapter extends BaseExpandableListAdapter {

    /**
     * Plain field holders for the views of each row layout; they do no work of their own.
     */
    class ProgressViewHolder {

        public ImageView ivProgressCover;

        public TextView tvTitle;

        public TextView tvSubTitle;

        public LinearLayout itemProgress;
    }

    class DynamicViewHolder {

        public TextView tvTitle;

        public TextView tvUserName;

        public ImageView ivUserCover;

        public ImageView ivCover;

        public LinearLayout item_collection;
    }

    class CourseViewHolder {

        public LinearLayout llCourseItem;

        public ImageView ivCourseCover;

        public PayStatusView mPayStatusView;

        public TextView tvCourseName;

        public TextView tvCourseDescription;
    }

    class NewsViewHolder {

        public ImageView ivNewsCover;

        public TextView tvNewsTitle;

        public TextView tvNewsTarget;

        public ViewGroup llNewsItem;
    }

    class GroupViewHolder {

        TextView tvDate;
    }

    /**
     * The outer list holds the groups in display order and each inner list holds that group's
     * items; group and child positions index straight into it.
     */
    private List<List<CollectionBean>> data = new ArrayList<>();

    private Context mContext;

    /**
     * String-keyed store of inflated child views, read and written inside getChildView.
     */
    private Map<String, Object> viewHolderMap;

    /**
     * Header text for each group, read by the same index as data, so it needs at least as many
     * entries as data has groups.
     */
    private List<String> dates = new ArrayList<>();

    /**
     * Time in milliseconds of the last accepted news or dynamic click; it starts at 0, so the
     * first click always passes the one-second check.
     */
    private long lastClickT = 0;

    public List<String> getDates() {
        return dates;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    public AllCollectionExAdapter(Context mContext) {
        this.mContext = mContext;
        viewHolderMap = new HashMap<>();
    }

    public void setData(List<List<CollectionBean>> dates) {

        // A null argument keeps the current groups. Otherwise the outer list is refilled with the
        // given group lists themselves, and those lists are not copied.
        if (dates == null) return;
        data.clear();
        data.addAll(dates);
        notifyDataSetChanged();
    }

    /***
     * 加载更多时使用
     * @param lists
     */
    public void addData(List<List<CollectionBean>> lists) {

        if (lists == null || lists.size() == 0) return;
        // Both values are the first seven characters of an item's activeTime, taken from the first
        // item of the first incoming group and from the first item of the last existing group.
        // This needs at least one existing group, no empty first groups and times of at least
        // seven characters, or an index exception is thrown.
        String m1 = lists.get(0).get(0).getActiveTime().substring(0, 7);
        String m2 = data.get(data.size()-1).get(0).getActiveTime().substring(0, 7);

        if (m1.equals(m2)) {
            if (lists.size() == 0) return;
            // Example: existing groups [A, B] and incoming [B2, C] where B2 shares B's prefix;
            // B2's items are appended to B, and C is added after it, giving [A, B+B2, C].
            List<CollectionBean> temp1 = data.get(data.size() - 1);
            temp1.addAll(lists.get(0));
            data.set(data.size()-1,temp1);
            if (lists.size() - 1 > 0) {
                data.addAll(lists.subList(1,lists.size()));
            }
        } else {
            // With different prefixes every incoming group becomes a new group after the existing
            // ones.
            data.addAll(lists);
        }

        notifyDataSetChanged();
    }

    public List<List<CollectionBean>> getData(){
        return data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the header string at this index, not the list of beans.
        return dates.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids say nothing about an item
        // after the data changes; a child id repeats across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {

        // A header view is inflated only when none is passed in for reuse; the holder rides on the
        // view's tag, so a reused view skips the id lookups.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_collection_group, viewGroup, false);
            GroupViewHolder groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvDate = view.findViewById(R.id.tv_collection_time);
            view.setTag(groupViewHolder);
        }

        GroupViewHolder viewHolder = (GroupViewHolder) view.getTag();
        // The raw header string is formatted by TimeUtil.timeFormat2 before display.
        viewHolder.tvDate.setText(TimeUtil.timeFormat2(dates.get(groupPosition)));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {

        // The item's typeId selects one of five layouts below. Any typeId not listed falls through
        // to the final else.
        final int typeId = data.get(groupPosition).get(childPosition).getTypeId();

        if (typeId == EnumType.typeId.KeCheng.getTypeId()) {
            CourseViewHolder viewHolder;
            if (viewHolderMap.get("coourse") == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_item_course, viewGroup, false);
                viewHolder = new CourseViewHolder();
                viewHolder.llCourseItem = view.findViewById(R.id.ll_course_item);
                viewHolder.ivCourseCover = view.findViewById(R.id.iv_course_cover);
                viewHolder.tvCourseName = view.findViewById(R.id.tv_course_name);
                viewHolder.tvCourseDescription = view.findViewById(R.id.tv_course_description);
                viewHolder.mPayStatusView = view.findViewById(R.id.mPayStatusView);
                viewHolderMap.put("course",view);
            } else {
                view = (View) viewHolderMap.get("course");
                viewHolder = (CourseViewHolder) view.getTag(R.id.item_1);
            }

            final CollectionBean bean = data.get(groupPosition).get(childPosition);
            // The pay status is bound from the bean's goods before the null check below.
            viewHolder.mPayStatusView.setGoodsCourse(bean.getGoods());

            if (bean != null) {

                ImageLoader.with(mContext, viewHolder.ivCourseCover, bean.getCoverUrl(), R.drawable.user_deteil_default);
                // The title is set only when non-null and non-empty; otherwise the layout's own
                // text is left.
                if (bean.getTitle() != null && !"".equals(bean.getTitle())) {
                    viewHolder.tvCourseName.setText(bean.getTitle());
                }

                // The range is built as lower-upper plus the months suffix, e.g. 3 and 6 give
                // "3-6个月". Only empty strings are excluded here, so a null month is concatenated
                // as "null".
                if (!"".equals(bean.getLowerMonth()) && !"".equals(bean.getUpperMonth())) {
                    viewHolder.tvCourseDescription.setText(bean.getLowerMonth() + "-" + bean.getUpperMonth() + "个月");
                }

                viewHolder.llCourseItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Course items open CourseDataActivity with the bean's id, while the other
                        // branches pass getRelationId().
                        CourseDataActivity.Companion.start(mContext,bean.getId());
                    }
                });
            }
        } else  if (typeId == EnumType.typeId.WenZhang.getTypeId()){
            // News rows are inflated fresh on each call, so the passed-in view is not reused.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_news_collection, viewGroup, false);
            final NewsViewHolder viewHolder = new NewsViewHolder();
            viewHolder.ivNewsCover = view.findViewById(R.id.iv_news_cover);
            viewHolder.tvNewsTitle = view.findViewById(R.id.tv_news_title);
            viewHolder.tvNewsTarget = view.findViewById(R.id.tv_news_target);
            viewHolder.llNewsItem = view.findViewById(R.id.ll_item_news);
            viewHolderMap.put("news", view);

            final CollectionBean bean = data.get(groupPosition).get(childPosition);

            if (bean != null) {
                ImageLoader.with(mContext, viewHolder.ivNewsCover, bean.getCoverUrl(), R.drawable.user_deteil_default);
                if (!"".equals(bean.getTitle()) && bean.getTitle() != null) {
                    viewHolder.tvNewsTitle.setText(bean.getTitle());
                }

                // Here both months must pass TextUtil.isEmpty being false before the range text is
                // set.
                if (!TextUtil.isEmpty(bean.getLowerMonth()) && !TextUtil.isEmpty(bean.getUpperMonth())) {
                    viewHolder.tvNewsTarget.setText(bean.getLowerMonth() + "-" + bean.getUpperMonth() + "个月");
                }

                viewHolder.llNewsItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentT = System.currentTimeMillis();
                        // Clicks less than or equal to 1000 ms after the last accepted news or
                        // dynamic click are ignored. For example, clicks at 5000 and 5600 open
                        // only one screen. The timestamp is updated only when a click is accepted.
                        if (currentT - lastClickT > 1000) {
                            NewsDetailActivity.enterActivity(mContext, String.valueOf(bean.getRelationId()));
                            lastClickT = currentT;
                        }
                    }
                });
            }
        } else if (typeId == EnumType.typeId.DongTai.getTypeId()) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_collection_dynamic, viewGroup, false);
            DynamicViewHolder dynamicViewHolder = new DynamicViewHolder();
            dynamicViewHolder.ivCover = view.findViewById(R.id.iv_dynamic_cover);
            dynamicViewHolder.tvTitle = view.findViewById(R.id.tv_dynamic_name);
            dynamicViewHolder.ivUserCover = view.findViewById(R.id.iv_dynamic_user_cover);
            dynamicViewHolder.tvUserName = view.findViewById(R.id.iv_dynamic_user_name);
            dynamicViewHolder.item_collection = view.findViewById(R.id.item_dynamic_collection);
            // The holder is stored under the item_4 tag key and read straight back, so the binding
            // below goes through the tag.
            view.setTag(R.id.item_4, dynamicViewHolder);

            final DynamicViewHolder viewHolder = (DynamicViewHolder) view.getTag(R.id.item_4);

            final CollectionBean bean = data.get(groupPosition).get(childPosition);

            if (bean != null) {
                // The dynamic branch loads both images without a placeholder drawable, unlike the
                // course and news branches.
                ImageLoader.with(mContext, viewHolder.ivCover, bean.getCoverUrl());
                ImageLoader.with(mContext, viewHolder.ivUserCover, bean.getAuthorPhoto());
                viewHolder.tvTitle.setText(bean.getTitle());
                viewHolder.tvUserName.setText(bean.getAuthorName());
                viewHolder.item_collection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentT = System.currentTimeMillis();
                        if (currentT - lastClickT  > 1000) {
                            // The timestamp is set before the screen opens, whereas the news
                            // handler sets it after; both share the same field, so a news click
                            // also holds off a dynamic click for a second.
                            lastClickT = currentT;
                            DynamicDetailActivity.enterActivity(mContext,bean.getRelationId(), 2);
                        }
                    }
                });
            }
        } else if (typeId == EnumType.typeId.KeBao.getTypeId() || typeId == EnumType.typeId.ZiKe.getTypeId()) {
            // KeBao and ZiKe items share the video layout, and VideoViewHolder looks up their
            // views itself.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_video_collection, viewGroup, false);
            final VideoViewHolder viewHolder = new VideoViewHolder(view);
            final CollectionBean bean = data.get(groupPosition).get(childPosition);

            viewHolder.tv_video_subtitle.setText(bean.getSubTitle());

            String age = "";
            // Equal bounds show a single value, e.g. 6 and 6 give "6个月"; otherwise 3 and 6 give
            // "3-6个月". The content count is then appended, so a count of 12 gives "3-6个月·12节".
            // getLowerMonth() must be non-null here, or equals throws.
            if (bean.getLowerMonth().equals(bean.getUpperMonth())) {
                age = bean.getLowerMonth() + "个月";
            } else {
                age = bean.getLowerMonth() + "-" + bean.getUpperMonth() + "个月";
            }

            age += "·" + bean.getContentCnt() + "节";
            viewHolder.tv_video_age_num.setText(age);

            // The ZiKe flag and the video-style flag are passed on to PayStatusView along with the
            // goods.
            boolean isZiKe = bean.getTypeId() == EnumType.typeId.ZiKe.getTypeId();
            viewHolder.mPayStatusView.setGoodsCourse(bean.getGoods(), true, isZiKe);
            // The preview cover is used when present, otherwise the regular cover URL.
            ImageLoader.with(mContext, viewHolder.ivVideoCover, TextUtil.isEmpty(bean.getPreviewCoverUrl()) ? bean.getCoverUrl() : bean.getPreviewCoverUrl());
            viewHolder.tvVideoTitle.setText(bean.getTitle());
            viewHolder.llVideoItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ZiKe items open CourseMotionDetailActivity and KeBao items open
                    // CourseDataActivity, both with the relation id.
                    if (typeId == EnumType.typeId.ZiKe.getTypeId()) {
                        CourseMotionDetailActivity.Companion.start(mContext,bean.getRelationId());
                    } else {
                        CourseDataActivity.Companion.start(mContext,bean.getRelationId());
                    }
                }
            });
        } else if (typeId == EnumType.typeId.KeCheng_new.getTypeId()) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_video_collection, viewGroup, false);
            VideoViewHolder viewHolder = new VideoViewHolder(view);
            // The view fields are reassigned by id after VideoViewHolder's constructor, so these
            // lookups decide which views this branch binds.
            viewHolder.llVideoItem = view.findViewById(R.id.ll_item_news);
            viewHolder.ivVideoCover = view.findViewById(R.id.iv_video_cover);
            viewHolder.tvTime = view.findViewById(R.id.tv_time);
            viewHolder.tvVideoTitle = view.findViewById(R.id.tv_video_title);
            viewHolder.tvVideoReadCount = view.findViewById(R.id.tv_video_read_count);
            viewHolder.mPayStatusView = view.findViewById(R.id.mPayStatusView);
            final CollectionBean bean = data.get(groupPosition).get(childPosition);
            viewHolder.mPayStatusView.setGoodsCourse(bean.getGoods());
            if (bean != null) {
                ImageLoader.with(mContext, viewHolder.ivVideoCover, bean.getCoverUrl());

                if (bean.getTitle() != null && !"".equals(bean.getTitle())) {
                    viewHolder.tvVideoTitle.setText(bean.getTitle());
                }

                if (bean.getTime() != null && !"".equals(bean.getTime())) {
                    // The time string is parsed as a long before TimeUtil.convertToHourTime
                    // formats it; non-numeric text throws NumberFormatException.
                    viewHolder.tvTime.setText(TimeUtil.convertToHourTime(Long.parseLong(bean.getTime())));
                }

                viewHolder.llVideoItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseDataActivity.Companion.start(mContext,bean.getRelationId());
                    }
                });
            }
        } else {
            // An unknown typeId yields no view at all for that child.
            return null;
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, independent of its type.
        return true;
    }
}
