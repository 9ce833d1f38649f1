/*
 * Holds the views of one course row. They are looked up once when the holder is made, so the
 * adapter can write to these package-visible fields directly on each bind.
 */
package com.calvevan.usermodule.ui.course.train;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

public class TrainHistoryCourseViewHolder extends RecyclerView.ViewHolder {

    ImageView ivCourseCover;
    TextView tvCourseName;
    TextView tvCourseDescription;
    LinearLayout llCourseItem;

    public TrainHistoryCourseViewHolder(View itemView) {
        super(itemView);

        // This container is the tap target; the adapter attaches its click listener here.
        llCourseItem  = itemView.findViewById(R.id.ll_course_item);
        ivCourseCover = itemView.findViewById(R.id.iv_course_cover);
        tvCourseName = itemView.findViewById(R.id.tv_course_name);
        tvCourseDescription = itemView.findViewById(R.id.tv_course_description);
    }
}
