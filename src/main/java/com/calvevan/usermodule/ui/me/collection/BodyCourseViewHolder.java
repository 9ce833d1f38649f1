/*
 * Holds the views of one course row in a collection list, looked up once by id in the constructor
 * so binding code can fill them directly. The views are the pay status, the clickable container,
 * the cover, the name, the description and the subtitle.
 */
package com.calvevan.usermodule.ui.me.collection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.usermodule.widget.PayStatusView;
import com.melnovia.teach.R;

public class BodyCourseViewHolder extends RecyclerView.ViewHolder {
    public PayStatusView mPayStatusView;

    public LinearLayout llCourseItem;

    public ImageView ivCourseCover;

    public TextView tvCourseName;

    public TextView tvCourseDescription;

    public TextView tv_sub_title;

    public BodyCourseViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null for any id that the inflated layout lacks, so each field is
        // only usable when itemView's layout contains that id.
        mPayStatusView = itemView.findViewById(R.id.mPayStatusView);
        llCourseItem = itemView.findViewById(R.id.ll_course_item);
        ivCourseCover = itemView.findViewById(R.id.iv_course_cover);
        tvCourseName = itemView.findViewById(R.id.tv_course_name);
        tvCourseDescription = itemView.findViewById(R.id.tv_course_description);
        tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
    }
}
