/*
 * Binds comment rows on a post's detail page into DynamicDetailViewHolder using the layout handed
 * to the RvBaseAdapter base. A null item stands for "no comments" and shows only the empty-state
 * text. Any other item fills in avatar, name, text and time. Taps on any row, the empty one
 * included, go to the base class's onItemClick.
 */
package com.calvevan.usermodule.ui.dynamic.detail.comment;

import android.content.Context;
import android.view.View;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailViewHolder;
import com.melnovia.teach.R;
import com.melnovia.teach.model.NewCommentBean;

/**
 * 动态评论列表适配器
 */
public class DynamicDtCommentAdapter extends RvBaseAdapter<NewCommentBean, DynamicDetailViewHolder> {

    public DynamicDtCommentAdapter(Context context) {
        super(context, R.layout.user_item_dynamicpinglun);
    }

    @Override
    protected DynamicDetailViewHolder createViewHolder(View itemView) {
        return new DynamicDetailViewHolder(itemView);
    }

    @Override
    protected void onConvert(DynamicDetailViewHolder holder, final NewCommentBean item, final int position) {
        // Both branches set both views' visibility, so a reused row never keeps the state of its
        // last item.
        if(item == null){
            holder.llHave.setVisibility(View.GONE);
            holder.tvNo.setVisibility(View.VISIBLE);
        }else {
            holder.llHave.setVisibility(View.VISIBLE);
            holder.tvNo.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v,position,item);
            }
        });

        // 无评论时只显示空视图
        if (item == null) {
            return;
        }

        ImageLoader.with(mContext,holder.userIcon,item.getImageUrl(),R.drawable.user_me_ic_logout);
        holder.tvName.setText(item.getNickName());
        holder.tvContent.setText(item.getComment());

        // activeTime is a string that Long.valueOf must be able to parse. Without a time the row
        // shows the fixed text "刚刚".
        if(item.getActiveTime() != null){
            holder.tvTime.setText(TimeUtil.getStandardDate(Long.valueOf(item.getActiveTime())));
        }else {
            holder.tvTime.setText("刚刚");
        }

    }
}
