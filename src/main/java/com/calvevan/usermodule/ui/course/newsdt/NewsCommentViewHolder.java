/*
 * Looks up the five child views of one comment row by id once, when the row is created.
 * NewsCommentAdapter then writes into these public fields on every bind without searching again.
 */
package com.calvevan.usermodule.ui.course.newsdt;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.melnovia.teach.R;

public class NewsCommentViewHolder extends RecyclerView.ViewHolder {
    //用户头像
    public CircleImageView userIcon;
    //用户名
    public TextView tvUserName;

    public TextView tvCommentContent;

    public TextView tvCommentTime;

    /**
     * Its visibility is switched by NewsCommentAdapter only when that adapter was built with type
     * 2.
     */
    public View bottomView;

    public NewsCommentViewHolder(View itemView) {
        super(itemView);
        userIcon = itemView.findViewById(R.id.user_icon);
        tvUserName = itemView.findViewById(R.id.tv_name);
        tvCommentContent = itemView.findViewById(R.id.tv_content);
        tvCommentTime = itemView.findViewById(R.id.tv_time);
        bottomView = itemView.findViewById(R.id.bottom_view);

    }
}
