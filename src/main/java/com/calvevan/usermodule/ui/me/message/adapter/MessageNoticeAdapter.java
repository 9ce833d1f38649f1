package com.calvevan.usermodule.ui.me.message.adapter;

import android.content.Context;
import android.view.View;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.MessageBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;

/**
 * Binds notice messages, and always with the single type_1 layout.
 */
public class MessageNoticeAdapter extends RvBaseAdapter<MessageBean, MessageNoticeViewHolder> {

    private Context mContext;

    public MessageNoticeAdapter(Context context) {
        super(context, R.layout.user_item_mesage_notice_type_1);
        mContext = context;
    }

    @Override
    protected MessageNoticeViewHolder createViewHolder(View view) {
        return new MessageNoticeViewHolder(view);
    }

    @Override
    protected void onConvert(MessageNoticeViewHolder holder, final MessageBean t, final int position) {
        if (t != null) {
            // The cover loads without a fallback drawable. A missing URL sets the cover to GONE,
            // which collapses its space.
            if (t.getCoverUrl() != null && !"".equals(t.getCoverUrl())) {
                ImageLoader.with(mContext, holder.ivMessageCover, t.getCoverUrl());
            } else {
                holder.ivMessageCover.setVisibility(View.GONE);
            }

            if (t.getTitle() != null && !"".equals(t.getTitle())) {
                holder.tvMessageContentTitle.setText(t.getTitle());
            }

            if (t.getPushTime() != null && !"".equals(t.getPushTime())) {
                long timeStamp = TimeUtil.convertToTimeStamp(t.getPushTime());
                String standardDate = TimeUtil.getStandardDate(timeStamp);
                holder.tvMessageTime.setText(standardDate);
            }


            // readStatus "1" hides the new-message mark. Any other non-empty value shows it, and
            // null or empty leaves it unchanged.
            if (t.getReadStatus() != null && !"".equals(t.getReadStatus())) {
                if (t.getReadStatus().equals("1")) {
                    holder.ivNewMessage.setVisibility(View.GONE);
                } else {
                    holder.ivNewMessage.setVisibility(View.VISIBLE);
                }
            }

            holder.llItemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position, t);
                }
            });
        }
    }
}
