/*
 * Holds the views of one hot-post card, each found by id once in the constructor, so FollowAdapter
 * can fill them on every bind without further lookups.
 */
package com.calvevan.usermodule.ui.dynamic.hot;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.melnovia.teach.R;

public class HotViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivContent;
    public TextView tvSubtitle;
    public CircleImageView userIcon;
    public TextView praiseNum;
    public ImageView ivPraise;
    public TextView tvName;
    public ImageView ivIdentification;
    public LinearLayout llPraise;
    /**
     * tvArticle is shown only for NEWS posts, and tvSelect is the featured badge.
     */
    public TextView tvArticle;
    public TextView tvSelect;

    public HotViewHolder(View itemView) {
        super(itemView);
        ivContent = itemView.findViewById(R.id.iv_content);
        tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
        userIcon = itemView.findViewById(R.id.user_icon);
        praiseNum = itemView.findViewById(R.id.praise_num);
        ivPraise = itemView.findViewById(R.id.iv_praise);
        tvName = itemView.findViewById(R.id.tv_name);
        ivIdentification = itemView.findViewById(R.id.iv_identification);
        // llPraise takes praise taps, while ivPraise and praiseNum are the views handed to the
        // PraiseListener.
        llPraise = itemView.findViewById(R.id.ll_praise);
        tvArticle = itemView.findViewById(R.id.tv_article);
        tvSelect = itemView.findViewById(R.id.tv_select);
    }
}
