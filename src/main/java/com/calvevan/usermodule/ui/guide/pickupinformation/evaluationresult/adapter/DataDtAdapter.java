/*
 * Binds evaluation ability entries to interpretation rows showing a name, a description text and a
 * cover image, through DataDtViewHolder. Each field is set only when its value is non-null and
 * non-empty.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.adapter;

import android.content.Context;
import android.view.View;

import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.EvaluateAbilityBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;

public class DataDtAdapter extends RvBaseAdapter<EvaluateAbilityBean, DataDtViewHolder> {

    public DataDtAdapter(Context context) {
        super(context, R.layout.user_item_guide_unscramble);
    }

    @Override
    protected DataDtViewHolder createViewHolder(View view) {
        return new DataDtViewHolder(view);
    }

    @Override
    protected void onConvert(DataDtViewHolder holder, EvaluateAbilityBean item, int position) {
        if (item!=null) {
            if (!"".equals(item.getAbilityName())&&item.getAbilityName()!=null)
                holder.tvItemName.setText(item.getAbilityName());
            if (!"".equals(item.getDescription())&&item.getDescription()!=null)
                holder.ivItemDescription.setText(item.getDescription());
            if (!"".equals(item.getIconUrl())&&item.getIconUrl()!=null)
                ImageLoader.with(mContext,holder.ivItemCover,item.getIconUrl(),R.drawable.user_deteil_default);

        }
    }
}
