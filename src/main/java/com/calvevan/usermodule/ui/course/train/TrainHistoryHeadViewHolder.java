/*
 * Holds the views of the summary header: two animated number views for duration and training
 * count, a course-count text, the date range text, the empty notice and the period spinner. All
 * are looked up once at creation, and the adapter fills them on each header bind.
 */
package com.calvevan.usermodule.ui.course.train;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvevan.usermodule.widget.NumberAnimTextView;
import com.melnovia.teach.R;

public class TrainHistoryHeadViewHolder extends RecyclerView.ViewHolder {

    NumberAnimTextView tvTrainDuration;
    NumberAnimTextView tvTrainTimes;
    TextView tvTrainData;
    TextView tvTrainCourseNumber;
    TextView tvEmpty;

    Spinner spinner;

    public TrainHistoryHeadViewHolder(View itemView) {
        super(itemView);

        tvTrainDuration = itemView.findViewById(R.id.tv_duration_train);
        tvTrainTimes = itemView.findViewById(R.id.tv_train_times);

        spinner = itemView.findViewById(R.id.time_choose_spinner);

        tvTrainData = itemView.findViewById(R.id.tv_data_time);
        tvTrainCourseNumber = itemView.findViewById(R.id.tv_train_number);
        tvEmpty = itemView.findViewById(R.id.tv_empty);
    }
}
