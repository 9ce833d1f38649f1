/*
 * Holds the four child views of one read-list row, looked up once by id when the holder is created
 * so that adapters can fill them on every bind without searching the view tree again.
 */
package com.calvevan.usermodule.ui.read.readindex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.RoundedImageView;
import com.melnovia.teach.R;

public class ReadIndexViewHolder extends RecyclerView.ViewHolder {

    public TextView tvTitle;
    public TextView tvReadCount;
    public RoundedImageView ivRound;
    public TextView tvSubtitle;
    public ReadIndexViewHolder(View itemView) {
        super(itemView);

        tvTitle = itemView.findViewById(R.id.tv_title);
        tvReadCount = itemView.findViewById(R.id.tv_read_count);
        ivRound = itemView.findViewById(R.id.iv_round);
        tvSubtitle = itemView.findViewById(R.id.tv_subtitle);

    }
}
