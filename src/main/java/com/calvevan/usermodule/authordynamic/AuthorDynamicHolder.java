/*
 * Holds one feed row's views and manages rlVideoContent, the slot for the inline video
 * TextureView. On each video bind the adapter calls setTag, which compares the row position with
 * the shared player manager's position. For the playing row it hides the cover views; for any
 * other row it removes a TextureView and shows the picture. addTextureView replaces whatever
 * rlVideoContent holds, and stop does the same reset as the non-playing case.
 */
package com.calvevan.usermodule.authordynamic;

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

public class AuthorDynamicHolder extends RecyclerView.ViewHolder {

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
    public ImageView ivCollection;
    public ImageView ivDianzan;
    public TextView tvBiaoji;
    public ImageView ivVideo;
    public ImageView ivPicture;
    public Banner banner;
    public TextView tvCount;

    public RelativeLayout rlVideoContent;
    public ImageView ivPlay;

    /**
     * Shared manager that setTag checks to see which position is playing.
     */
    private AuthorDynamicPlayerManager playerManager;
    /**
     * Last position passed to setTag, returned by getTag.
     */
    private int position;

    public AuthorDynamicHolder(View itemView,AuthorDynamicPlayerManager managerV2) {
        super(itemView);
        playerManager = managerV2;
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
        // tvCount is looked up inside the banner view, not in the whole row.
        tvCount = banner.findViewById(R.id.tv_count);
        rlVideoContent = itemView.findViewById(R.id.rl_video_content);
        ivPlay = itemView.findViewById(R.id.iv_play);

        ivCollection = itemView.findViewById(R.id.iv_collection);
        tvBiaoji = itemView.findViewById(R.id.tv_biaoji);
    }



    //设置tag（其实还是添加view前的移除操作）
    public void setTag(int position){
        // When the manager is playing this position, the covers are hidden so the existing
        // TextureView stays in view; otherwise any TextureView is removed and ivPicture is shown.
        this.position = position;
        if (playerManager.getPosition() == position){
            ivVideo.setVisibility(View.INVISIBLE);
            ivPicture.setVisibility(View.INVISIBLE);
        } else {
            viewStopped();
        }
    }

    private void viewStopped(){
        removeTextureView();
        ivPicture.setVisibility(View.VISIBLE);
    }

    /**
     * Clears every child of rlVideoContent first, so only the new TextureView remains.
     */
    public void addTextureView(TextureView textureView){
        rlVideoContent.removeAllViews();
        rlVideoContent.addView(textureView);
    }

    public void removeTextureView(){
        // Only the first child is checked; a TextureView there is removed, and anything else is
        // left in place.
        View childAt = rlVideoContent.getChildAt(0);
        if (childAt instanceof TextureView){
            rlVideoContent.removeView(childAt);
        }
    }

    public int getTag(){
        return position;
    }

    /**
     * Public reset, the same as setTag's non-playing path.
     */
    public void stop(){
        viewStopped();
    }


}
