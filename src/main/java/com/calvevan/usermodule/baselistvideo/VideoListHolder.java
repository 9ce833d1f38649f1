/*
 * Backs one row of a scrolling video list, looking up the row's views once and letting the shared
 * VideoListPlayerManager put a TextureView into rlVideoContent or take it out. setTag records
 * which adapter position the row shows. If the manager is playing that position, the preview
 * images are hidden. Otherwise any texture view is removed and the cover picture is shown again.
 * stop is the manager's callback to return the row to that stopped look.
 */
package com.calvevan.usermodule.baselistvideo;

import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.calvevan.usermodule.widget.banner.Banner;
import com.melnovia.teach.R;

/**
 * @Description:  视频滚动播放列表的ViewHolder
 */
public class VideoListHolder extends RecyclerView.ViewHolder implements VideoListInterface {

	/**
	 * Adapter position last given to setTag; getTag returns it, and the manager compares it with
	 * its own playing position.
	 */
	private int position;

	/**
	 * Shared manager, read in setTag to tell whether this row is the one currently playing.
	 */
	private VideoListPlayerManager playerManager;

	public RelativeLayout rlAuthor;
	public CircleImageView userIcon;
	public TextView tvName;
	public ImageView ivFocuson;
	public RelativeLayout rlBg;
	public LinearLayout llText;
	public TextView tvContent;
	public LinearLayout courseTitle;
	public TextView gameName;
	public TextView tvTime;
	public TextView tvPinlunNum;
	public TextView tvDianzanNum;
	public ImageView ivDianzan;
	public ImageView ivVideo;
	public ImageView ivPicture;
	public Banner banner;
	public TextView tvCount;
	public RelativeLayout rlVideoContent;
	public ImageView ivPlay;
	public ImageView ivCollection;
	public TextView tvBiaoji;

	public VideoListHolder(View itemView, VideoListPlayerManager playerManager) {
		super(itemView);
		this.playerManager = playerManager;

		rlAuthor = itemView.findViewById(R.id.rl_author);
		userIcon = itemView.findViewById(R.id.user_icon);
		tvName = itemView.findViewById(R.id.tv_name);
		ivFocuson = itemView.findViewById(R.id.iv_focuson);
		rlBg = itemView.findViewById(R.id.rl_bg);
		llText = itemView.findViewById(R.id.ll_text);
		tvContent = itemView.findViewById(R.id.tv_content);
		courseTitle = itemView.findViewById(R.id.course_title);
		gameName = itemView.findViewById(R.id.game_name);
		tvTime = itemView.findViewById(R.id.tv_time);
		tvPinlunNum = itemView.findViewById(R.id.tv_pinlunNum);
		tvDianzanNum = itemView.findViewById(R.id.tv_dianzanNum);
		ivDianzan = itemView.findViewById(R.id.iv_dianzan);
		ivVideo = itemView.findViewById(R.id.iv_video);
		ivPicture = itemView.findViewById(R.id.iv_picture);
		banner = itemView.findViewById(R.id.banner);
		// tv_count is searched inside the banner rather than the whole item view, so the layout
		// must place it within the banner.
		tvCount = banner.findViewById(R.id.tv_count);
		rlVideoContent = itemView.findViewById(R.id.rl_video_content);
		ivPlay = itemView.findViewById(R.id.iv_play);
		ivCollection = itemView.findViewById(R.id.iv_collection);
		tvBiaoji = itemView.findViewById(R.id.tv_biaoji);
	}

	/**
	 * Must be called on every bind, because a recycled holder can still hold a texture view from
	 * an earlier position. Example: while the manager plays position 3, binding to 3 hides ivVideo
	 * and ivPicture so the video shows through; binding to 5 removes the texture view and shows
	 * ivPicture.
	 */
	public void setTag(int tag) {
		position = tag;

		if (playerManager.getPosition() == tag) {
			ivVideo.setVisibility(View.INVISIBLE);
			ivPicture.setVisibility(View.INVISIBLE);
		} else {
			viewStopped();
		}
	}

	private void viewStopped() {
		removeTextureView();
		ivPicture.setVisibility(View.VISIBLE);
	}

	@Override
	public void addTextureView(TextureView textureView) {
		// Clearing the container first keeps at most one child in it, so removeTextureView only
		// needs to look at index 0.
		rlVideoContent.removeAllViews();
		rlVideoContent.addView(textureView);
	}

	@Override
	public void removeTextureView() {
		// Only the first child is checked, and it is removed only when it is a TextureView; any
		// other child is left in place.
		View textureView = rlVideoContent.getChildAt(0);
		if(textureView instanceof TextureView){
			rlVideoContent.removeView(textureView);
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
