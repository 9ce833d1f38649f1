/*
 * Looks up the age label and the nested RecyclerView once, when the holder is built. It gives the
 * nested list a vertical LinearLayoutManager, so binding a row only has to set the text and an
 * adapter. Ids missing from the row layout would make the findViewById results null, and setting
 * the layout manager would then fail.
 */
package com.calvevan.usermodule.ui.babyarchives.growthmilestone;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnovia.teach.R;

/**
 * Row of item_growth_milestone: the age range and its nested list of milestones.
 */
public class GrowthViewHolder extends RecyclerView.ViewHolder {
    public TextView tvAge;
    public RecyclerView mRecyclerView;

    public GrowthViewHolder(View itemView) {
        super(itemView);
        tvAge = itemView.findViewById(R.id.tv_age);
        mRecyclerView = itemView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }
}
