package com.calvevan.usermodule.ui.me.message.adapter;

import android.content.Context;
import android.view.View;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.MessageBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;

/**
 * Binds praise messages. The caption text under the user name depends on typeId.
 */
public class MessagePraiseAdapter extends RvBaseAdapter<MessageBean, MessagePraiseViewHolder> {

    private Context mContext;

    public MessagePraiseAdapter(Context context) {
        super(context, R.layout.user_item_message_praise);
        mContext = context;
    }

    @Override
    protected MessagePraiseViewHolder createViewHolder(View view) {
        return new MessagePraiseViewHolder(view);
    }

    @Override
    protected void onConvert(MessagePraiseViewHolder holder, final MessageBean t, final int position) {
        if (t != null) {
            // The avatar and the cover share the same fallback drawable.
            if (t.getImageUrl() != null && !"".equals(t.getImageUrl())) {
                ImageLoader.with(mContext, holder.ivUserIcon, t.getImageUrl(), R.drawable.user_deteil_default);
            }
            if (t.getPushTime() != null && !"".equals(t.getPushTime())) {
                String temp = t.getPushTime();
                String newTime = temp.replace("T", " ");
                // The timestamp is taken from pushTime itself and formatted the same way as in the
                // other message adapters.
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
            //1:课程；2：专题 ；3：资讯；4：动态
            if (t.getTypeId() != null && !"".equals(t.getTypeId())) {
                // typeId is compared as a string. A value outside "1" to "4" leaves the caption
                // unchanged.
                if ("1".equals(t.getTypeId())) {
                    holder.tvContent.setText("赞了这节课程");
                } else if ("2".equals(t.getTypeId())) {
                    holder.tvContent.setText("赞了这个专题");
                } else if ("3".equals(t.getTypeId())) {
                    holder.tvContent.setText("赞了这条资讯");
                } else if ("4".equals(t.getTypeId())) {
                    holder.tvContent.setText("赞了这条动态");
                }
            }
            // The click passes the position and bean captured when the row was bound.
            holder.llItemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position, t);
                }
            });
        }
    }
}
