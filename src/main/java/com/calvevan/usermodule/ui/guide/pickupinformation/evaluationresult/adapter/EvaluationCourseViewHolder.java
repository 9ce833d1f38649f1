/*
 * Caches the views of one recommended course row, for RvCourseAdapter.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.RoundedImageView;
import com.melnovia.teach.R;

public class EvaluationCourseViewHolder extends RecyclerView.ViewHolder {
    public TextView tvNewsTitle;
    public TextView tvCourseDescription;
    /**
     * This field and tvNewsTitle are bound to the course name and subtitle ids, so the course
     * adapter writes the course name into tvNewsTitle.
     */
    public TextView tvNewsSubTitle;
    public RoundedImageView ivNewsCover;
    /**
     * The row container. RvCourseAdapter attaches its click listener here.
     */
    public LinearLayout llNews;


    public EvaluationCourseViewHolder(View itemView) {
        super(itemView);
        tvCourseDescription = itemView.findViewById(R.id.tv_course_description);
        tvNewsSubTitle = itemView.findViewById(R.id.tv_course_sub_title);
        tvNewsTitle = itemView.findViewById(R.id.tv_course_name);
        ivNewsCover = itemView.findViewById(R.id.iv_course_cover);
        llNews = itemView.findViewById(R.id.ll_item_course);
    }
}
