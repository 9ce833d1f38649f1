/*
 * Holds the views of one growth-record row and lets a shared VideoListPlayerManager put a video
 * surface into it or take it out. The adapter calls setTag with the row's position on every bind.
 * If the manager's current position matches, the cover picture and the pause button are hidden so
 * the playing video shows through. Otherwise any leftover TextureView is removed and the cover is
 * shown again. The manager uses getTag to match holders to its position, addTextureView to place a
 * playback surface in rlVideoContent, and stop to return the row to its stopped look.
 */
package com.calvevan.usermodule.ui.babyarchives.growthrecord;

import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevan.usermodule.baselistvideo.VideoListInterface;
import com.calvevan.usermodule.baselistvideo.VideoListPlayerManager;
import com.calvevan.usermodule.widget.banner.Banner;
import com.melnovia.teach.R;

public class GrowRecordViewHolder extends RecyclerView.ViewHolder implements VideoListInterface {

    /**
     * The same manager instance is handed to every holder by the adapter; its getPosition decides
     * whether this row counts as playing.
     */
    private VideoListPlayerManager playerManager;
    /**
     * The last adapter position passed to setTag, returned by getTag.
     */
    private int position;
    public View viewLeftYear;
    public View viewLeftOval;
    public View viewLeftBottom;
    public TextView tvYear;
    public TextView tvMonth;
    public TextView tvContentText;
    public RelativeLayout rlBg;
    public RelativeLayout rlVideoContent;
    public ImageView ivPicture;
    public ImageView ivPlay;
    /**视频播放暂停按钮*/
    public ImageView ivVideo;
    public Banner banner;
    /**标记*/
    public TextView tvBiaoji;
    public TextView tvContent;
    public View viewRightBottom;
    public TextView tvBottomTip;

    public GrowRecordViewHolder(View itemView, VideoListPlayerManager playerManager) {
        super(itemView);
        this.playerManager = playerManager;
        viewLeftYear = itemView.findViewById(R.id.view_left_year);
        viewLeftBottom = itemView.findViewById(R.id.view_left_bottom);
        viewLeftOval = itemView.findViewById(R.id.view_left_oval);
        tvYear = itemView.findViewById(R.id.tv_year);
        tvMonth = itemView.findViewById(R.id.tv_month);
        tvContentText = itemView.findViewById(R.id.tv_content_text);
        rlBg = itemView.findViewById(R.id.rl_bg);
        rlVideoContent = itemView.findViewById(R.id.rl_video_content);
        ivPicture = itemView.findViewById(R.id.iv_picture);
        ivPlay = itemView.findViewById(R.id.iv_play);
        ivVideo = itemView.findViewById(R.id.iv_video);
        banner = itemView.findViewById(R.id.banner);
        tvBiaoji = itemView.findViewById(R.id.tv_biaoji);
        tvContent = itemView.findViewById(R.id.tv_content);
        viewRightBottom = itemView.findViewById(R.id.view_right_bottom);
        tvBottomTip = itemView.findViewById(R.id.tv_bottom_tip);
    }

    //需要每次更新Tag
    public void setTag(int position) {
        this.position = position;
        // A match means this row is the one the manager is playing, so the video surface must stay
        // uncovered.
        if (playerManager.getPosition() == position) {
            ivVideo.setVisibility(View.INVISIBLE);
            ivPicture.setVisibility(View.INVISIBLE);
        } else { //复用的情况
            // A recycled holder may still carry a TextureView from the row it showed before; this
            // clears it.
            viewStopped();
        }
    }

    /**
     * Only ivPicture is made visible again here; the visibility of ivVideo is left as it was.
     */
    private void viewStopped(){
        removeTextureView();
        ivPicture.setVisibility(View.VISIBLE);
    }

    @Override
    public void addTextureView(TextureView mTextureView) {
        // Clears every child of rlVideoContent, not only earlier texture views, so the new surface
        // is its only child.
        rlVideoContent.removeAllViews();
        rlVideoContent.addView(mTextureView);
    }

    @Override
    public void removeTextureView() {
        // Only the first child is checked, which matches addTextureView leaving the texture as the
        // sole child.
        View view = rlVideoContent.getChildAt(0);
        if (view instanceof TextureView) {
            rlVideoContent.removeView(view);
        }
    }

    @Override
    public int getTag() {
        return position;
    }

    @Override
    public void stop() {
        viewStopped();
    }
}
