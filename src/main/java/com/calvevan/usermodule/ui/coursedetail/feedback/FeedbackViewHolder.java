/*
 * Caches the three views of one feedback row: the option text, its checkbox and the clickable row
 * container. The adapter can then bind data and attach listeners without repeated lookups.
 */
package com.calvevan.usermodule.ui.coursedetail.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

public class FeedbackViewHolder extends RecyclerView.ViewHolder{
    public TextView itemContent;
    public CheckBox itemCB;

    public LinearLayout item;
    public FeedbackViewHolder(View itemView) {
        super(itemView);
        itemContent = itemView.findViewById(R.id.tv_feedback_content);
        itemCB = itemView.findViewById(R.id.cb_select);
        item = itemView.findViewById(R.id.item_feedback);
    }

}
