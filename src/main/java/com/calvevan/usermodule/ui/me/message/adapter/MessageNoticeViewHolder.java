package com.calvevan.usermodule.ui.me.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.RoundedImageView;
import com.melnovia.teach.R;

/**
 * Holds the views of user_item_mesage_notice_type_1. llItemContent is the view that takes the row
 * click.
 */
public class MessageNoticeViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout llItemContent;
    public TextView tvMessageTime;
    public RoundedImageView ivMessageCover;
    public TextView tvMessageContentTitle;
    public LinearLayout llSeeDetail;
    public ImageView ivNewMessage;

    public MessageNoticeViewHolder(View view) {
        super(view);
        llItemContent = view.findViewById(R.id.ll_item_content);
        tvMessageTime = view.findViewById(R.id.tv_message_time);
        ivMessageCover = view.findViewById(R.id.iv_message_cover);
        tvMessageContentTitle = view.findViewById(R.id.tv_message_content_title);
        llSeeDetail = view.findViewById(R.id.ll_see_detail);
        ivNewMessage = view.findViewById(R.id.iv_new_message);
    }
}
