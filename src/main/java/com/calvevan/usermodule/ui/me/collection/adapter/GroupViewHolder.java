/*
 * Holds the time label of a collection group header, looked up once by id when the holder is
 * created.
 */
package com.calvevan.usermodule.ui.me.collection.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnovia.teach.R;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    public TextView tvGroupTime;

    public GroupViewHolder(View itemView) {
        super(itemView);

        tvGroupTime = itemView.findViewById(R.id.tv_collection_time);
    }
}
