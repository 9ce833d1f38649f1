package com.calvevan.usermodule.ui.me.message.adapter;

import android.content.Context;
import android.view.View;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.MessageBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;

/**
 * Binds comment messages to user_item_message_comment. Tapping the content row passes the position
 * and bean to onItemClick.
 */
public class MessageCommentAdapter extends RvBaseAdapter<MessageBean, MessageCommentViewHolder> {

    private Context mContext;

    public MessageCommentAdapter(Context context) {
        super(context, R.layout.user_item_message_comment);
        mContext = context;
    }

    @Override
    protected MessageCommentViewHolder createViewHolder(View view) {
        return new MessageCommentViewHolder(view);
    }

    @Override
    protected void onConvert(MessageCommentViewHolder holder, final MessageBean t, final int position) {
        // A null bean binds nothing. Each field is written only when it is non-null and non-empty,
        // and otherwise its view is left untouched.
        if (t != null) {
            if (t.getImageUrl() != null && !"".equals(t.getImageUrl())) {
                ImageLoader.with(mContext, holder.ivUserIcon, t.getImageUrl(), R.drawable.user_deteil_default);
            }
            if (t.getPushTime() != null && !"".equals(t.getPushTime())) {
                // pushTime is parsed into a timestamp and then formatted for display by TimeUtil.
                long timeStamp = TimeUtil.convertToTimeStamp(t.getPushTime());
                String standardDate = TimeUtil.getStandardDate(timeStamp);
                holder.tvTimePush.setText(standardDate);
            }
            if (t.getNickName() != null && !"".equals(t.getNickName())) {
                holder.tvUserName.setText(t.getNickName());
            }
            if (t.getCoverUrl() != null && !"".equals(t.getCoverUrl())) {
                ImageLoader.with(mContext, holder.ivContentCover, t.getCoverUrl(), R.drawable.user_deteil_default);
            }
            if (t.getTitle() != null && !"".equals(t.getTitle())) {
                holder.tvContentTitle.setText(t.getTitle());
            }
            if (t.getDescription() != null && !"".equals(t.getDescription())) {
                holder.tvCommentContent.setText(t.getDescription());
            }
            // position and t are the values captured when the row was bound.
            holder.llItemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position, t);
                }
            });
        }
    }
}
