/*
 * Binds collected courses into a grouped list: each CollectionUseBean is one group whose header
 * shows its formatted time, and each CollectionBean in its collectionBeans list becomes a child
 * row with cover, title, subtitle, age-range description and pay status. The methods below
 * override hooks of GroupRecyclerAdapter, which also provides getGroup.
 */
package com.calvevan.usermodule.ui.me.collection.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.constants.EnumType;
import com.calvevan.corecomponent.model.entities.CollectionUseBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.me.collection.BodyCourseViewHolder;
import com.calvevan.usermodule.ui.me.collection.adapter.GroupRecyclerAdapter;
import com.calvevan.usermodule.ui.me.collection.adapter.GroupViewHolder;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.model.CollectionBean;

import java.util.List;

public class CourseCollectionAdapter extends GroupRecyclerAdapter<CollectionUseBean, GroupViewHolder, BodyCourseViewHolder> {
    private Context mContext;

    /**
     * The list goes to the base class as the groups; mContext is kept to inflate rows and load
     * images.
     */
    public CourseCollectionAdapter(List groups, Context mContext) {
        super(groups);
        this.mContext = mContext;

    }

    @Override
    protected GroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        View view = View.inflate(mContext, R.layout.user_collection_group, null);
        return new GroupViewHolder(view);
    }

    @Override
    protected BodyCourseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.user_item_course_copy, null);
        return new BodyCourseViewHolder(view);
    }

    @Override
    protected void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition) {
        holder.tvGroupTime.setText(TimeUtil.timeFormat2(getGroup(groupPosition).getData()));
    }

    @Override
    protected void onBindChildViewHolder(BodyCourseViewHolder holder, int groupPosition, int childPosition) {
        // A null entry skips all binding for that row.
        if (getGroup(groupPosition).collectionBeans.get(childPosition) != null) {
            //存在数据
            CollectionBean collectionBean = getGroup(groupPosition).collectionBeans.get(childPosition);
            ImageLoader.with(mContext, holder.ivCourseCover, collectionBean.getPreviewCoverUrl(), R.drawable.user_deteil_default);

            holder.tvCourseName.setText(collectionBean.getTitle());

            //副标题
            holder.tv_sub_title.setText(collectionBean.getSubTitle());

            //月龄
            if (!TextUtil.isEmpty(collectionBean.getLowerMonth()) && !TextUtil.isEmpty(collectionBean.getUpperMonth()) && !TextUtil.isEmpty(collectionBean.getContentCnt())) {
                // Reached only when lower month, upper month and content count are all non-empty;
                // the format string takes them in that order. Otherwise the description is
                // cleared.
                String age = String.format(mContext.getResources().getString(R.string.ex_age_courseNum),collectionBean.getLowerMonth(), collectionBean.getUpperMonth(), collectionBean.getContentCnt() );
                holder.tvCourseDescription.setText(age);
            } else {
                holder.tvCourseDescription.setText("");
            }

            holder.mPayStatusView.setVisibility(View.VISIBLE);
            // True only when the type id equals the ZiKe type id; it is passed with the goods to
            // the pay status view, which is made visible for every non-null entry.
            boolean isZiKe = collectionBean.getTypeId() == EnumType.typeId.ZiKe.getTypeId();

            holder.mPayStatusView.setGoodsCourse(collectionBean.getGoods(), true, isZiKe);
        }
    }

    @Override
    protected int getChildCount(CollectionUseBean group) {
        // Sizes each group by its collectionBeans list, so that list must be non-null.
        return group.collectionBeans.size();
    }

}
