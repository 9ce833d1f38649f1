/*
 * Holds the name TextView and circular avatar of one praise row, looked up once per row view so
 * PraiseAdapter can rebind recycled rows without searching again.
 */
package com.calvevan.usermodule.ui.praise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.melnovia.teach.R;

public class PraiseViewHolder extends RecyclerView.ViewHolder {
    public TextView tvUserName;
    public CircleImageView userIcon;

    public PraiseViewHolder(View itemView) {
        super(itemView);
        tvUserName = itemView.findViewById(R.id.tv_name);
        userIcon = itemView.findViewById(R.id.user_icon);
    }
}
