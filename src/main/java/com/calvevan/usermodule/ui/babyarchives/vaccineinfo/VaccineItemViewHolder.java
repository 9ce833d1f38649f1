/*
 * Looks up the views of one vaccine row once, when the holder is built, so the adapter can bind
 * rows without searching the view tree again.
 */
package com.calvevan.usermodule.ui.babyarchives.vaccineinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

public class VaccineItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The fields are public so the adapter can set text and visibility on them directly.
     */
    public LinearLayout llVaccineInfo, llTimeInfo;
    public TextView tvVaccineName, tvVaccineTime;
    public ImageView ivIsMust, ivComplete;

    public VaccineItemViewHolder(View itemView) {
        super(itemView);
        llVaccineInfo = itemView.findViewById(R.id.ll_vaccine_info);
        llTimeInfo = itemView.findViewById(R.id.ll_time_info);
        tvVaccineName = itemView.findViewById(R.id.tv_vaccine_name);
        tvVaccineTime = itemView.findViewById(R.id.tv_vaccine_time);
        ivComplete = itemView.findViewById(R.id.iv_complete);
        ivIsMust = itemView.findViewById(R.id.iv_is_must);
    }
}
