/*
 * Looks up the four views of a topic row once, when the holder is created, so binding can set them
 * directly; both topic adapters use it with the same row layout.
 */
package com.calvevan.usermodule.ui.dynamic.topics.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.RoundedImageView;
import com.melnovia.teach.R;

public class TopicListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Row container; the adapters attach the tap listener here.
     */
    public LinearLayout llTopicItem;
    public RoundedImageView ivTopicCover;
    public TextView tvTopicName;
    public TextView tvTopicDescription;

    public TopicListViewHolder(View itemView) {
        super(itemView);
        llTopicItem = itemView.findViewById(R.id.ll_item_topic);
        ivTopicCover = itemView.findViewById(R.id.iv_topic_cover);
        tvTopicName = itemView.findViewById(R.id.tv_topic_name);
        tvTopicDescription = itemView.findViewById(R.id.tv_topic_description);
    }
}
