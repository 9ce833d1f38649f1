/*
 * Holds the views of one video row so an adapter can bind data without repeating lookups. The
 * constructor resolves every field once, by id, from the inflated row view.
 */
package com.calvevan.usermodule.ui.me.collection.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.RoundedImageView;
import com.calvevan.usermodule.widget.PayStatusView;
import com.melnovia.teach.R;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup llVideoItem;
    public RoundedImageView ivVideoCover;
    public TextView tvTime;
    public TextView tvVideoTitle;
    public TextView tvVideoReadCount;
    public PayStatusView mPayStatusView;
    public TextView tv_video_age_num, tv_video_subtitle;

    /**
     * findViewById returns null for an id the inflated layout lacks, so the row layout must
     * contain all eight ids, including ll_item_news for the container.
     */
    public VideoViewHolder(View view) {
        super(view);
        llVideoItem= view.findViewById(R.id.ll_item_news);
        ivVideoCover= view.findViewById(R.id.iv_video_cover);
        tvTime = view.findViewById(R.id.tv_time);
        tvVideoTitle = view.findViewById(R.id.tv_video_title);
        tvVideoReadCount = view.findViewById(R.id.tv_video_read_count);
        mPayStatusView = view.findViewById(R.id.mPayStatusView);
        tv_video_age_num=view.findViewById(R.id.tv_video_age_num);
        tv_video_subtitle=view.findViewById(R.id.tv_video_subtitle);
    }

}
