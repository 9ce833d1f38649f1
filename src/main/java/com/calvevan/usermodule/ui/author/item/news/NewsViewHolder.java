/*
 * Holds the title, read-count, cover and row-container views of one news row; they are looked up
 * once in the constructor so AuthorNewsAdapter can bind them directly.
 */
package com.calvevan.usermodule.ui.author.item.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.RoundedImageView;
import com.melnovia.teach.R;

public class NewsViewHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle;
    public TextView tvReadCount;
    public RoundedImageView ivRound;
    public RelativeLayout rlItemNews;

    public NewsViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvReadCount = itemView.findViewById(R.id.tv_read_count);
        ivRound = itemView.findViewById(R.id.iv_round);
        rlItemNews = itemView.findViewById(R.id.rl_item_news);
    }
}
