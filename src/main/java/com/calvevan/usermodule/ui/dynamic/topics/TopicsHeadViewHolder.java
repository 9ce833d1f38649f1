/*
 * Holds the header row views of the topic list, looked up once by id when the holder is made so
 * binding code can fill the cover, title, read count, description, background and back button.
 */
package com.calvevan.usermodule.ui.dynamic.topics;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovia.teach.R;

public class TopicsHeadViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivTopicCover;//头部图片
    public TextView tvTitle;  //标题
    public TextView tvTopicReadCount;  //浏览次数
    public TextView tvDescription; //描述
    public ImageView bgTopic;

    public ImageView ivBack;
    /**
     * Any of these ids missing from the inflated layout leaves its field null.
     */
    public TopicsHeadViewHolder(View itemView) {
        super(itemView);
        ivTopicCover = itemView.findViewById(R.id.iv_topic_cover);
        tvTitle = itemView.findViewById(R.id.tv_topic_name);
        tvTopicReadCount = itemView.findViewById(R.id.tv_topic_read_count);
        tvDescription = itemView.findViewById(R.id.tv_topic_description);
        bgTopic = itemView.findViewById(R.id.bg_topic);
        ivBack = itemView.findViewById(R.id.iv_back);
    }
}
