/*
 * Holds the four views of one milestone entry, looked up once when the holder is created so
 * GrowthItemAdapter can set them on every bind.
 */
package com.calvevan.usermodule.ui.babyarchives.growthmilestone;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovia.teach.R;

public class GrowthItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivFlag;
    public TextView tvName;
    public TextView tvTime;
    public ImageView ivIsfinish;

    public GrowthItemViewHolder(View itemView) {
        super(itemView);

        ivFlag = itemView.findViewById(R.id.iv_flag);
        tvName = itemView.findViewById(R.id.tv_name);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivIsfinish = itemView.findViewById(R.id.iv_isfinish);
    }
}
