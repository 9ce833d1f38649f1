/*
 * Holds the header row's view and looks up its single text view once, when the holder is created,
 * so binding can set the heading directly.
 */
package com.calvevan.usermodule.ui.author.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnovia.teach.R;

public class HeadViewHolder extends RecyclerView.ViewHolder {

    public TextView tvHead;

    public HeadViewHolder(View itemView) {
        super(itemView);
        tvHead = itemView.findViewById(R.id.tv_head);
    }

}
