/*
 * Binds recommended course entries to rows with a title, a subtitle, an age-range and length line,
 * a cover image and a click handler. The base adapter inflates the row and calls onConvert.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.adapter;

import android.content.Context;
import android.view.View;

import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.EvaluateCourseListBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;

public class RvCourseAdapter extends RvBaseAdapter<EvaluateCourseListBean, EvaluationCourseViewHolder> {

    public RvCourseAdapter(Context context) {
        super(context, R.layout.user_item_evaluation_course);
    }

    @Override
    protected EvaluationCourseViewHolder createViewHolder(View view) {
        return new EvaluationCourseViewHolder(view);
    }

    @Override
    protected void onConvert(EvaluationCourseViewHolder holder, final EvaluateCourseListBean item, final int position) {
        // Text is cleared when empty because holders are reused. Otherwise a recycled row would
        // show another course's title.
        if (!"".equals(item.getCourseName()) && item.getCourseName() != null)
            holder.tvNewsTitle.setText(item.getCourseName());
        else
            holder.tvNewsTitle.setText("");
        if (!"".equals(item.getCourseSubtitle()) && item.getCourseSubtitle() != null)
            holder.tvNewsSubTitle.setText(item.getCourseSubtitle());
        else
            holder.tvNewsSubTitle.setText("");
        // The description line is written only when the lower month, the upper month and the
        // duration are all present. If any is missing, the text view is not touched.
        if (!("".equals(item.getLowerMonth()) || item.getLowerMonth() == null || "".equals(item.getUpperMonth()) || item.getUpperMonth() == null ||
                "".equals(item.getDuration()) || item.getDuration() == null)) {
            int data = Integer.parseInt(item.getDuration());
            // Integer division truncates and values under one minute are raised to 1. For example,
            // "150" gives 2 and "30" gives 1, producing "3-6个月 · 2分钟". A non-numeric duration
            // throws NumberFormatException.
            data = data / 60;
            if (data < 1) data = 1;
            holder.tvCourseDescription.setText(item.getLowerMonth()
                    + "-" + item.getUpperMonth() + "个月" + " · " + data + "分钟");
        }
        // Called even when the cover URL is null or empty, with the default drawable as
        // placeholder.
        ImageLoader.with(mContext, holder.ivNewsCover, item.getCoverUrl(), R.drawable.user_deteil_default);
        // The listener is replaced on every bind, so it carries this bind's position and item into
        // the base adapter's onItemClick.
        holder.llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position, item);
            }
        });
    }
}
