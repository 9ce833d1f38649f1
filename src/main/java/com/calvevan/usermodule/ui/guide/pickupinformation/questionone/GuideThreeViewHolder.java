/*
 * Caches the single answer text view of a row so the adapter can set its text without searching
 * the layout on every bind.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.questionone;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnovia.teach.R;

public class GuideThreeViewHolder extends RecyclerView.ViewHolder {

    public TextView tvAnswer;

    public GuideThreeViewHolder(View itemView) {
        super(itemView);
        tvAnswer = itemView.findViewById(R.id.tv_answer);
    }
}
