/*
 * Caches the title, subtitle, cover and container views of one recommended article row, for
 * RvNewsAdapter.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

public class EvaluationNewsViewHolder extends RecyclerView.ViewHolder {
    public TextView tvNewsTitle;
    public TextView tvNewsSubTitle;
    public ImageView ivNewsCover;
    /**
     * The container that receives the row click listener in RvNewsAdapter.
     */
    public LinearLayout llNews;


    public EvaluationNewsViewHolder(View itemView) {
        super(itemView);
        tvNewsSubTitle = itemView.findViewById(R.id.tv_news_sub_title);
        tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
        ivNewsCover = itemView.findViewById(R.id.iv_news_cover);
        llNews = itemView.findViewById(R.id.ll_news);
    }
}
