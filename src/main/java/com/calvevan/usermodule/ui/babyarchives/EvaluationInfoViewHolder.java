/*
 * Caches the name text view and the TextProgressBar of one evaluation row, looked up once when the
 * row is created and kept in public fields that EvaluationInfoAdapter writes to on each bind.
 */
package com.calvevan.usermodule.ui.babyarchives;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvevan.usermodule.widget.TextProgressBar;
import com.melnovia.teach.R;

/**
 * 评测信息ViewHolder
 */
public class EvaluationInfoViewHolder extends RecyclerView.ViewHolder {

    public TextView tvItemName;
    public TextProgressBar progressBar;

    public EvaluationInfoViewHolder(View itemView) {
        super(itemView);
        tvItemName = itemView.findViewById(R.id.tv_item_name);
        progressBar = itemView.findViewById(R.id.progress_bar);
    }
}
