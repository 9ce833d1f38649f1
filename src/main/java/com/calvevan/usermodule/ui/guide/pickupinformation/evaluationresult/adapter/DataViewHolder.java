/*
 * Caches the name, progress bar and icon views of one ability row, for DataAdapter.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.usermodule.widget.TextProgressBar;
import com.melnovia.teach.R;

public class DataViewHolder extends RecyclerView.ViewHolder {
    public TextView tvItemName;
    /**
     * TextProgressBar takes both the percentage and the comment text, plus the reached-bar color.
     */
    public TextProgressBar progressBar;
    public ImageView ivIcon;

    public DataViewHolder(View itemView) {
        super(itemView);
        tvItemName = itemView.findViewById(R.id.tv_item_name);
        progressBar = itemView.findViewById(R.id.progress_bar);
        ivIcon = itemView.findViewById(R.id.iv_item_icon);
    }
}
