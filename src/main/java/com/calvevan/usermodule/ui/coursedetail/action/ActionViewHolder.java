/*
 * A list row that can host the shared player's video. It keeps its adapter position as a tag,
 * which the video manager compares with its own current position. setTag on each bind either keeps
 * the video area for the current row or clears it, so a recycled row does not show another row's
 * video. addTextureView puts the manager's TextureView into the video container and sizes it to
 * the screen width at a 16:9 ratio.
 */
package com.calvevan.usermodule.ui.coursedetail.action;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.RoundedImageView;
import com.calvevan.usermodule.ui.coursedetail.CourseVideoManger;
import com.melnovia.teach.R;

import java.math.BigDecimal;

public class ActionViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = ActionViewHolder.class.getSimpleName();

    public RoundedImageView ivContent;
    public TextView tvTotalTime;
    public TextView tvContent;
    public TextView tvTitle;
    public RelativeLayout rlVideoView;
    public ImageView ivVideo;

    /**
     * Set only through setTag; the manager reads it through getTag to choose between resuming and
     * a fresh start.
     */
    private int position;
    private CourseVideoManger playerManager;
    private Context mContext;

    public ActionViewHolder(View itemView, CourseVideoManger playerManager) {
        super(itemView);
        this.playerManager = playerManager;
        ivContent = itemView.findViewById(R.id.iv_content);
        tvTotalTime = itemView.findViewById(R.id.tv_total_time);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvTitle = itemView.findViewById(R.id.tv_title);
        rlVideoView = itemView.findViewById(R.id.rl_video_view);
        ivVideo = itemView.findViewById(R.id.iv_video);
    }

    /**
     * Must be called before addTextureView, which reads display metrics from this context.
     */
    public void setmContext(Context mContext){
        this.mContext = mContext;
    }

    public void setTag(int position) {
        this.position = position;
        // A row reused for a different position loses its video views here, because the manager's
        // position no longer matches.
        if(this.playerManager.getPosition() == position){
            rlVideoView.setVisibility(View.VISIBLE);
        }else{
            viewStopped();
        }
    }

    private void viewStopped(){
        removeTextureView();
        rlVideoView.removeAllViews();
    }

    public void addTextureView(TextureView textureView){
        rlVideoView.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 0 is where removeTextureView looks for the TextureView.
        rlVideoView.addView(textureView,0,layoutParams);

        DisplayMetrics dm = new DisplayMetrics();
        dm = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        //四舍五入取高度
        double itemHeightDouble =new BigDecimal(screenWidth/16f * 9f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        int itemHeight=(int) itemHeightDouble;

        ViewGroup.LayoutParams params = rlVideoView.getLayoutParams();
        params.height = itemHeight;
        params.width = screenWidth;
        rlVideoView.setLayoutParams(params);
    }

    public void removeTextureView(){
        // Only child 0 is checked, which matches where addTextureView inserts the view.
        View child = rlVideoView.getChildAt(0);
        if(child instanceof TextureView){
            Log.d(TAG, "remove at 0 ");
            rlVideoView.removeView(child);
        }
    }

    public int getTag() {
        return position;
    }

    public void stop() {
        Log.d(TAG, "holder stop pos = "+position);
        // Called by the manager's stop; clears the whole video container.
        viewStopped();
    }


}
