/*
 * Binds topic rows without keyword highlighting and forwards row taps to the base adapter's
 * onItemClick with the row position and item; TopicListFragment registers itself through
 * setItemClickListener to receive them.
 */
package com.calvevan.usermodule.ui.dynamic.topics.list;

import android.content.Context;
import android.view.View;

import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.TopicListBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;

public class TopicPickAdapter extends RvBaseAdapter<TopicListBean,TopicListViewHolder> {

    private Context mContext;

    public TopicPickAdapter(Context context) {
        super(context, R.layout.user_item_topic_list);
        mContext=context;
    }

    @Override
    protected TopicListViewHolder createViewHolder(View itemView) {
        return new TopicListViewHolder(itemView);
    }

    @Override
    protected void onConvert(TopicListViewHolder holder, final TopicListBean item, final int position) {
        // A null item binds nothing, so a recycled holder keeps its previous contents and click
        // listener.
        if(item!=null){
            // A null or empty cover URL shows the default drawable. Otherwise the default drawable
            // is used as the placeholder.
            if(item.getCoverUrl()!=null&&!"".equals(item.getCoverUrl())){
                ImageLoader.with(mContext,holder.ivTopicCover,item.getCoverUrl(),R.drawable.user_deteil_default);
            }else{
                holder.ivTopicCover.setImageResource(R.drawable.user_deteil_default);
            }
            // A null or empty name or description clears the text, so a recycled row does not show
            // the previous topic's values.
            if(item.getTopicName()!=null&&!"".equals(item.getTopicName())){
                holder.tvTopicName.setText(item.getTopicName());
            }else{
                holder.tvTopicName.setText("");
            }
            if(item.getDescription()!=null&&!"".equals(item.getDescription())){
                holder.tvTopicDescription.setText(item.getDescription());
            }else{
                holder.tvTopicDescription.setText("");
            }
            holder.llTopicItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and item are captured at bind time, so a tap reports the values
                    // this row was bound with.
                    onItemClick(position, item);
                }
            });
        }
    }
}
