/*
 * Holds the four text views of one growth change row: time, age, content and flag. They are looked
 * up once per created row and kept in public fields that GrowthChangeAdapter fills on each bind.
 */
package com.calvevan.usermodule.ui.babyarchives.growthchange;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnovia.teach.R;

/**
 * 成长变化ViewHolder
 */
public class GrowthChangeViewHolder extends RecyclerView.ViewHolder {


    public TextView tvTime;
    public TextView tvAge;
    public TextView tvContent;
    public TextView tvFlag;

    public GrowthChangeViewHolder(View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvAge = itemView.findViewById(R.id.tv_age);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvFlag = itemView.findViewById(R.id.tv_flag);


    }
}
