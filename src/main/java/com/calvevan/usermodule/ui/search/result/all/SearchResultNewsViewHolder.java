/*
 * Holds the views of one news row in the search results. Each child is looked up once by id in the
 * constructor, so an adapter can fill them on every bind without searching the layout again.
 */
package com.calvevan.usermodule.ui.search.result.all;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.RoundedImageView;
import com.melnovia.teach.R;

public class SearchResultNewsViewHolder extends RecyclerView.ViewHolder {

    public RoundedImageView ivNewsCover;
    public TextView tvNewsTitle;
    public TextView tvNewsDescription;
    public TextView tvReadCount;
    public TextView tvPraiseCount;
    public ViewGroup llItemNews;

    public SearchResultNewsViewHolder(View itemView) {
        super(itemView);
        ivNewsCover = itemView.findViewById(R.id.iv_news_cover);
        tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
        tvNewsDescription = itemView.findViewById(R.id.tv_news_description);
        tvReadCount = itemView.findViewById(R.id.tv_read_count);
        // tvPraiseCount is looked up by the id tv_share_count, so the row layout must contain a
        // TextView with that id.
        tvPraiseCount = itemView.findViewById(R.id.tv_share_count);
        // llItemNews is the row's container, typed as ViewGroup.
        llItemNews = itemView.findViewById(R.id.ll_item_news);
    }
}
