/*
 * Holds the name, cover and description views of one interpretation row.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovia.teach.R;

public class DataDtViewHolder extends RecyclerView.ViewHolder {
    public TextView tvItemName;
    public ImageView ivItemCover;
    public TextView ivItemDescription;

    /**
     * Looks up all three views once per inflated row, so binding does not search the view tree
     * again.
     */
    public DataDtViewHolder(View itemView) {
        super(itemView);
        tvItemName = itemView.findViewById(R.id.tv_item_name);
        ivItemCover = itemView.findViewById(R.id.iv_item_cover);
        ivItemDescription = itemView.findViewById(R.id.tv_item_description);
    }
}
