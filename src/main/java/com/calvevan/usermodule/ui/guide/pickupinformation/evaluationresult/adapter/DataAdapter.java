/*
 * Binds evaluation ability entries to rows that show a name, an icon and a progress bar holding a
 * percentage and a comment label. The base adapter inflates the row layout, builds a
 * DataViewHolder through createViewHolder and calls onConvert for each item. Every field is
 * written only when it is non-null and non-empty, so a field that is left out keeps whatever the
 * view showed before.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.math.BigDecimal;

import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.EvaluateAbilityBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;

public class DataAdapter extends RvBaseAdapter<EvaluateAbilityBean,DataViewHolder> {
    /**
     * Kept here so that onConvert can load images and resolve colors.
     */
    private Context mContext;


    public DataAdapter(Context context) {
        super(context, R.layout.user_item_guide_data);
        mContext = context;
    }

    @Override
    protected DataViewHolder createViewHolder(View view) {
        return new DataViewHolder(view);
    }

    @Override
    protected void onConvert(DataViewHolder holder, EvaluateAbilityBean item, int position) {
        if (item !=null){
            // The empty-string test runs first and is null-safe, so the null check after it never
            // throws.
            if (!"".equals(item.getAbilityName())&&item.getAbilityName()!=null)
                holder.tvItemName.setText(item.getAbilityName());
            if (!"".equals(item.getAbilityData())&&item.getAbilityData()!=null){
                // The ability data is parsed as a fraction, so a non-numeric string throws
                // NumberFormatException during binding.
                double x = Double.parseDouble(item.getAbilityData());
                // Going through BigDecimal moves the decimal point exactly. For example, "0.29"
                // gives 29, where 0.29 * 100 in double arithmetic gives 28.999999999999996 and
                // would truncate to 28.
                x = BigDecimal.valueOf(x).movePointRight(2).doubleValue();
                // The cast truncates rather than rounds, so 0.756 becomes 75.6 and then 75.
                int proNmumber = (int)x;
                holder.progressBar.setProgress(proNmumber,true);
            }
            if (!"".equals(item.getIconUrl())&&item.getIconUrl()!=null)
                ImageLoader.with(mContext,holder.ivIcon,item.getIconUrl(),R.drawable.user_deteil_default);
            if (!"".equals(item.getCommentName())&&item.getCommentName()!=null) {
                holder.progressBar.setText(item.getCommentName());
                // The color is only picked when a comment name exists. A code with no name leaves
                // the bar color unchanged.
                if (!"".equals(item.getCommentCode())&&item.getCommentCode()!=null) {
                    // Only the codes A, B and C map to a color. Any other code leaves the
                    // reached-bar color as it was set earlier.
                    if ("A".equals(item.getCommentCode())){
                        holder.progressBar.setReachedBarColor(ContextCompat.getColor(mContext,R.color.color_4ED6FF));
                    }else if ("B".equals(item.getCommentCode())){
                            holder.progressBar.setReachedBarColor(ContextCompat.getColor(mContext,R.color.color_FFE200));
                    }else if ("C".equals(item.getCommentCode())){
                        holder.progressBar.setReachedBarColor(ContextCompat.getColor(mContext,R.color.color_F7B1CF));
                    }
                }
            }

        }
    }
}
