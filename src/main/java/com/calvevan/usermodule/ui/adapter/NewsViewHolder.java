/*
 * Caches the cover image, title, target text and container of one news row so an adapter can bind
 * them without searching the layout again. llNewsItem is typed as ViewGroup, so any container
 * layout can carry the ll_item_news id.
 */
package com.calvevan.usermodule.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovia.teach.R;

public class NewsViewHolder extends RecyclerView.ViewHolder{

    public ImageView ivNewsCover;
    public TextView tvNewsTitle;
    public TextView tvNewsTarget;
    public ViewGroup llNewsItem;

    public NewsViewHolder(View view){
        super(view);

        ivNewsCover =  view.findViewById(R.id.iv_news_cover);
        tvNewsTitle =  view.findViewById(R.id.tv_news_title);
        tvNewsTarget =  view.findViewById(R.id.tv_news_target);
        llNewsItem =  view.findViewById(R.id.ll_item_news);

    }


}
