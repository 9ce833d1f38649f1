/*
 * Binds each NewPraiseBean to a row built from user_item_dynamicdianzan, showing the user's
 * nickname and avatar. Null items are left unbound.
 */
package com.calvevan.usermodule.ui.praise;

import android.content.Context;
import android.view.View;

import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.NewPraiseBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;

public class PraiseAdapter extends RvBaseAdapter<NewPraiseBean, PraiseViewHolder> {

    public PraiseAdapter(Context context) {
        super(context, R.layout.user_item_dynamicdianzan);

    }

    @Override
    protected PraiseViewHolder createViewHolder(View view) {
        return new PraiseViewHolder(view);
    }

    @Override
    protected void onConvert(PraiseViewHolder holder, NewPraiseBean item, int position) {
        if (item != null) {
            // A null or empty nickname is set explicitly to an empty string, so a recycled row
            // does not keep a previous user's name.
            if (item.getNickName() != null && !"".equals(item.getNickName())) {
                holder.tvUserName.setText(item.getNickName());
            } else {
                holder.tvUserName.setText("");
            }

            // A null or empty image URL shows the default avatar directly. Otherwise ImageLoader
            // loads the URL, and the same default drawable is passed to it as well.
            if (!"".equals(item.getImageUrl()) && item.getImageUrl() != null) {
                ImageLoader.with(mContext, holder.userIcon, item.getImageUrl(), R.drawable.user_touxiangweidenglu);
            } else {
                holder.userIcon.setImageResource(R.drawable.user_touxiangweidenglu);
            }
        }
    }
}
