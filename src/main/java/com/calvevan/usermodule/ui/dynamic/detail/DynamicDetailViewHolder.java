/*
 * Finds every row view once in the constructor and keeps it in a public field for the adapter to
 * fill. A view id missing from the row layout leaves its field null. Nothing here chooses between
 * showing llHave and showing tvNo.
 */
package com.calvevan.usermodule.ui.dynamic.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovia.teach.R;

/**
 * Comment row of a dynamic: llHave holds the comment, tvNo is the "no comments" text.
 */
public class DynamicDetailViewHolder extends RecyclerView.ViewHolder {
    public View llHave;
    public TextView tvNo;
    public ImageView userIcon;
    public TextView tvName;
    public TextView tvContent;
    public TextView tvTime;

    public DynamicDetailViewHolder(View view) {
        super(view);
        llHave = view.findViewById(R.id.ll_have);
        tvNo = view.findViewById(R.id.tv_no);
        userIcon = view.findViewById(R.id.user_icon);
        tvName = view.findViewById(R.id.tv_name);
        tvContent = view.findViewById(R.id.tv_content);
        tvTime = view.findViewById(R.id.tv_time);
    }
}
