/*
 * Caches the row's user icon, two RelativeLayouts and a nested RecyclerView by id when the holder
 * is created, so binding code reads fields instead of searching the view tree.
 */
package com.calvevan.usermodule.ui.dynamic.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.melnovia.teach.R;

public class DynamicDetailContentViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView userIcon;
    public RelativeLayout rlAddComment;
    public RelativeLayout rlNotRecord;
    public RecyclerView recyclerView;

    public DynamicDetailContentViewHolder(View view) {
        super(view);
        userIcon = view.findViewById(R.id.user_icon);
        rlAddComment = view.findViewById(R.id.rl_add_comment);
        rlNotRecord = view.findViewById(R.id.rl_not_record);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The nested list gets a vertical LinearLayoutManager once per holder; focus in touch mode
        // is then switched off before requestFocus is called on it.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

    }
}
