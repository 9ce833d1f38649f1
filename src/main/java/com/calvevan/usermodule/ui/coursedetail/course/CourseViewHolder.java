/*
 * Holds the views of one course list row so the course adapters can bind them without repeated
 * lookups. The same holder serves both the horizontal course layout and the dialog list layout.
 * Each field is found by id in the constructor, and findViewById leaves a field null when the
 * inflated layout has no view with that id.
 */
package com.calvevan.usermodule.ui.coursedetail.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.RoundedImageView;
import com.melnovia.teach.R;

public class CourseViewHolder extends RecyclerView.ViewHolder {
    public RoundedImageView ivCover;
    public TextView tvTitle;
    public TextView tvTotalTime;
    public LinearLayout ll_pause;
    public LinearLayout ll_playing;
    public TextView tv_actionInfo_tag, tv_subTitle;
    public View v_line;
    public TextView tv_try;
    /**
     * Declared as a plain View; the adapters here only set its visibility and click listener.
     */
    public View ib_suo;
    public ViewGroup rl_item_course;

    public CourseViewHolder(View itemView) {
        super(itemView);
        ivCover = itemView.findViewById(R.id.iv_cover);
        tvTitle = itemView.findViewById(R.id.tv_title);
        ll_playing = itemView.findViewById(R.id.ll_playing);
        tvTotalTime = itemView.findViewById(R.id.tv_total_time);
        tv_subTitle = itemView.findViewById(R.id.tv_subTitle);
        tv_actionInfo_tag = itemView.findViewById(R.id.tv_actionInfo_tag);
        v_line = itemView.findViewById(R.id.v_line);
        ll_pause = itemView.findViewById(R.id.ll_pause);
        tv_try = itemView.findViewById(R.id.tv_try1);
        ib_suo = itemView.findViewById(R.id.ib_suo);
        rl_item_course = itemView.findViewById(R.id.rl_item_course);//item
    }
}
