/*
 * Binds each AuthorDataBean course to a row that reuses the home page's new-course layout and view
 * holder, and opens the course detail screen when the row is tapped. The base adapter inflates
 * R.layout.item_home_new_course, calls createViewHolder with that view, and then calls onConvert
 * for each position.
 */
package com.calvevan.usermodule.ui.author.item.course;

import android.content.Context;
import android.view.View;

import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.homepage.adapter.HomeNewCourseViewHolder;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.course.CourseDataActivity;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class AuthorCourseAdapter extends RvBaseAdapter<AuthorDataBean, HomeNewCourseViewHolder> {

    /**
     * Kept so that image loading, analytics and navigation in the click listener all use the
     * context the adapter was created with.
     */
    private Context mContext;
    public AuthorCourseAdapter(Context context) {
        super(context, R.layout.item_home_new_course);
        mContext = context;
    }

    @Override
    protected HomeNewCourseViewHolder createViewHolder(View view) {
        return new HomeNewCourseViewHolder(view);
    }

    @Override
    protected void onConvert(HomeNewCourseViewHolder holder, final AuthorDataBean item, int position) {
        if(item != null){
            if (!"".equals(item.getCoverUrl()) && item.getCoverUrl() != null){
                ImageLoader.with(mContext, holder.ivMainImage, item.getCoverUrl(), R.drawable.user_deteil_default);
            }
            if (item.getTitle() != null && !"".equals(item.getTitle())){
                holder.tvCourseName.setText(item.getTitle());
            } else {
                // The title is cleared instead of skipped, so a recycled row never keeps an
                // earlier item's title.
                holder.tvCourseName.setText("");
            }
            // The text is set only when both bounds are non-empty. A lower bound of "3" and an
            // upper bound of "12" give "3 - 12" plus the month-age suffix. Otherwise the text view
            // is left unchanged.
            if (item.getLowerMonth() != null && !"".equals(item.getLowerMonth()))
                if (item.getUpperMonth() != null && !"".equals(item.getUpperMonth()))
                    holder.tvStudyAge.setText(item.getLowerMonth() + " - " + item.getUpperMonth()+"月龄");
            holder.tvStudyNum.setText("与"+item.getReadCount()+"人一起学习");
            if (item.getCourseSubCount() != null){
                holder.tvCourseNum.setText(item.getCourseSubCount()+"节");
            }

            // Because item is final, the listener opens the detail screen for the bean bound at
            // this moment. The tap logs two analytics events before navigating.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.umengClickEvent(mContext,UmengClicks.EVENT_HOMEPAGE_SEARCH_COURSE_DETAIL);
                    ClickUtils.umengClickEvent(mContext,UmengClicks.EVENT_AUTHOR_COURSE_DETAIL);
                    CourseDataActivity.Companion.start(mContext,item.getId());
                }
            });
        }

    }
}
