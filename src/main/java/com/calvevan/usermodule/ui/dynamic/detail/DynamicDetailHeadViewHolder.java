/*
 * Caches the header row's text, time, video container, single image and Banner views by id when
 * the holder is created, so binding code reads fields instead of searching the view tree.
 */
package com.calvevan.usermodule.ui.dynamic.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevan.usermodule.widget.banner.Banner;
import com.melnovia.teach.R;

public class DynamicDetailHeadViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlContent;
    public LinearLayout llText;
    public TextView tvText;
    public TextView tvTime;
    public RelativeLayout rlVideoContent;
    public ImageView ivSinglePicture;
    public Banner banner;
    public TextView tvBiaoji;
    public TextView tvCount;

    public DynamicDetailHeadViewHolder(View view) {
        super(view);
        rlContent = view.findViewById(R.id.rl_content);
        llText = view.findViewById(R.id.ll_text);
        tvText = view.findViewById(R.id.tv_text);
        tvTime = view.findViewById(R.id.tv_time);
        rlVideoContent = view.findViewById(R.id.rl_video_content);
        ivSinglePicture = view.findViewById(R.id.iv_single_picture);
        banner = view.findViewById(R.id.banner);
        tvBiaoji = view.findViewById(R.id.tv_biaoji);
        // Looked up inside banner rather than the row root, so the id must sit in the banner's
        // subtree and banner must already be non-null.
        tvCount = banner.findViewById(R.id.tv_count);

    }
}
