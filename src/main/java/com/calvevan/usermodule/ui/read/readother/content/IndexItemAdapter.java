/*
 * Binds ReadIndexSelectedNews entries into ReadIndexViewHolder rows using the user_item_reads
 * layout. Each bind fills title, subtitle, a formatted read count and, when present, a cover
 * image. It also installs a click handler that forwards the row, its position and its item to an
 * optional IndexItemListener.
 */
package com.calvevan.usermodule.ui.read.readother.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.ReadIndexSelectedNews;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.lookatvideo.lookvideoindex.IndexItem.IndexItemListener;
import com.calvevan.usermodule.ui.read.readindex.ReadIndexViewHolder;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;

public class IndexItemAdapter extends RvBaseAdapter<ReadIndexSelectedNews,ReadIndexViewHolder>  {

    private RecyclerView mRecyclerView;
    private IndexItemListener listener;

    public IndexItemAdapter(Context mContext) {
        super(mContext, R.layout.user_item_reads);
    }

    @Override
    protected ReadIndexViewHolder createViewHolder(View view) {
        return new ReadIndexViewHolder(view);
    }

    @Override
    protected void onConvert(final ReadIndexViewHolder viewHolder, final ReadIndexSelectedNews item, final int position) {

        // A null item leaves the recycled row with whatever it showed for its last item.
        if(item != null) {
            viewHolder.tvTitle.setText(item.getTitle());
            viewHolder.tvSubtitle.setText(item.getSubtitle());
            // The browse count passes through TextUtil.transformNum before a fixed suffix is
            // appended.
            viewHolder.tvReadCount.setText(TextUtil.transformNum(item.getBrowse())+"次阅读");
            // "".equals(null) returns false, so a null URL fails this condition too and
            // ImageLoader never receives it.
            if (!"".equals(item.getCoverUrl())&&item.getCoverUrl() != null) {
                ImageLoader.with(mContext, viewHolder.ivRound, item.getCoverUrl(),
                        R.drawable.user_deteil_default);
            }
            // The listener is created on each bind and captures the position and item passed to
            // this bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is optional, so a click before setListener is ignored.
                    if(listener != null) {
                        listener.onItemClick(viewHolder.itemView,position,item);
                    }
                }
            });
        }
    }

    public void setListener (IndexItemListener<ReadIndexSelectedNews> listener) {
        this.listener = listener;
    }
    public void setmRecyclerView (RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }
}
