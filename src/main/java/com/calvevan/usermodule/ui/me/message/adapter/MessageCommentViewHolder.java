package com.calvevan.usermodule.ui.me.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.ralledor.baselibrary.widget.roundedimage.RoundedImageView;
import com.melnovia.teach.R;

/**
 * Holds the views of user_item_message_comment. The time and title fields use the ids tv_user_time
 * and tv_comment_title, which that layout must declare.
 */
public class MessageCommentViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout llItemContent;
    public CircleImageView ivUserIcon;
    public TextView tvUserName;
    public TextView tvTimePush;
    public TextView tvCommentContent;
    public RoundedImageView ivContentCover;
    public TextView tvContentTitle;

    public MessageCommentViewHolder(View view) {
        super(view);
        ivUserIcon = view.findViewById(R.id.iv_user_icon);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvTimePush = view.findViewById(R.id.tv_user_time);
        tvContentTitle = view.findViewById(R.id.tv_comment_title);
        ivContentCover = view.findViewById(R.id.iv_content_cover);
        llItemContent = view.findViewById(R.id.ll_item_content);
        tvCommentContent = view.findViewById(R.id.tv_comment_content);

    }
}
