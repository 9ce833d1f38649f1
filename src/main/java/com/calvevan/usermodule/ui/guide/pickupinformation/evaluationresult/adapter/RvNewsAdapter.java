/*
 * Binds recommended article entries to rows with a title, a subtitle and a cover, and forwards row
 * clicks to the base adapter's onItemClick along with the position and item.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.adapter;

import android.content.Context;
import android.view.View;

import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.EvaluateNewsBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;

public class RvNewsAdapter extends RvBaseAdapter<EvaluateNewsBean, EvaluationNewsViewHolder> {
    /**
     * Set in the constructor and used for image loading.
     */
    private Context mContext;

    public RvNewsAdapter(Context context) {
        super(context, R.layout.user_item_evaluation_news);
        mContext = context;
    }

    @Override
    protected EvaluationNewsViewHolder createViewHolder(View view) {
        return new EvaluationNewsViewHolder(view);
    }

    @Override
    protected void onConvert(EvaluationNewsViewHolder holder, final EvaluateNewsBean item, final int position) {
        if (item != null) {
            // Title and subtitle are cleared when empty, so a reused holder shows no stale text.
            if (!"".equals(item.getTitle()) && item.getTitle() != null)
                holder.tvNewsTitle.setText(item.getTitle());
            else
                holder.tvNewsTitle.setText("");
            if (!"".equals(item.getSubtitle()) && item.getSubtitle() != null)
                holder.tvNewsSubTitle.setText(item.getSubtitle());
            else
                holder.tvNewsSubTitle.setText("");
            // Uses the ImageLoader overload without a placeholder drawable, unlike the course and
            // ability adapters.
            ImageLoader.with(mContext, holder.ivNewsCover, item.getCoverUrl());
            // Set again on each bind so that the captured position and item match the row's
            // current content.
            holder.llNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, item);
                }
            });

        }
    }
}
