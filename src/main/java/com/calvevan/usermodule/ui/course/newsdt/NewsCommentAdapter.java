/*
 * Binds comment entries to rows of the user_item_course_comment layout, using
 * NewsCommentViewHolder for each row. For each item it fills the avatar, nickname, comment text
 * and formatted time, and resets each view to a default when its value is missing. The type fixed
 * at construction decides whether the row's bottom view is touched at all. With type 2, the row at
 * the position given to setCommentPosition hides its bottom view and every other row shows it.
 */
package com.calvevan.usermodule.ui.course.newsdt;

import android.content.Context;
import android.view.View;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;
import com.melnovia.teach.model.NewCommentBean;

public class NewsCommentAdapter extends RvBaseAdapter<NewCommentBean,NewsCommentViewHolder> {
    private Context mContext;
    private int mType;
    /**
     * Stays 0 until setCommentPosition is called, so with type 2 the first row hides its bottom
     * view by default.
     */
    private int mPosition;

    public NewsCommentAdapter(Context context,int type) {
        super(context, R.layout.user_item_course_comment);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected NewsCommentViewHolder createViewHolder(View itemView) {
        return new NewsCommentViewHolder(itemView);
    }

    @Override
    protected void onConvert(NewsCommentViewHolder viewHolder, NewCommentBean item, int position) {
        if (item != null) {
            // Each field is written from its value when non-null and non-empty; otherwise that
            // view is reset to the default avatar or empty text.
            if (item.getImageUrl()!=null && !"".equals(item.getImageUrl())) {
                ImageLoader.with(mContext, viewHolder.userIcon, item.getImageUrl(),R.drawable.user_touxiangweidenglu);
            } else {
                viewHolder.userIcon.setImageResource(R.drawable.user_touxiangweidenglu);
            }

            if (item.getNickName() != null && !"".equals(item.getNickName())) {
                viewHolder.tvUserName.setText(item.getNickName());
            } else {
                viewHolder.tvUserName.setText("");
            }

            if (item.getComment() != null && !"".equals(item.getComment())) {
                viewHolder.tvCommentContent.setText(item.getComment());
            } else {
                viewHolder.tvCommentContent.setText("");
            }

            if (item.getActiveTime() != null && !"".equals(item.getActiveTime())) {
                viewHolder.tvCommentTime.setText(TimeUtil.getStandardDate(item.getActiveTime()));
            } else {
                viewHolder.tvCommentTime.setText("");
            }

            // For any type other than 2 the bottom view's visibility is never set here, so rows
            // keep the visibility they were inflated with.
            if(mType == 2){
                if(position == mPosition){
                    viewHolder.bottomView.setVisibility(View.GONE);
                }else{
                    viewHolder.bottomView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Nothing is redrawn here, so rows that are already bound keep their old bottom-view
     * visibility until the adapter binds them again.
     */
    public void setCommentPosition(int position){
        this.mPosition = position;
    }
}
