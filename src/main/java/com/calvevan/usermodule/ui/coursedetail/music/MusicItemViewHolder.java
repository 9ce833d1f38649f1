/*
 * Holds references to the views of one music list row, looked up once by resource id so a
 * RecyclerView adapter can bind rows without searching again.
 */
package com.calvevan.usermodule.ui.coursedetail.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

public class MusicItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivTop;
    public TextView  tvMusic;
    public TextView  tvName;
    public ImageView ivBottom;
    public RelativeLayout rlLeftMusic;
    public ProgressBar pbLoading;

    /**
     * Each lookup returns null if the row layout lacks that id, so the layout must define all six
     * ids.
     */
    public MusicItemViewHolder(View itemView) {
        super(itemView);

        ivTop = itemView.findViewById(R.id.iv_top);
        tvMusic = itemView.findViewById(R.id.tv_music);
        tvName = itemView.findViewById(R.id.tv_name);
        ivBottom = itemView.findViewById(R.id.iv_bottom);
        rlLeftMusic = itemView.findViewById(R.id.rl_left_music);
        pbLoading= itemView.findViewById(R.id.pb_loading);
    }
}
