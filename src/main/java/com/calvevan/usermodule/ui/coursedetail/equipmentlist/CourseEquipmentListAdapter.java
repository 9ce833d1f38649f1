/*
 * Binds equipment rows with a name and a cover loaded through ImageLoader.withCorners, in one of
 * two row layouts chosen by the constructor. The one-argument constructor leaves type at 0, which
 * gives white names. The two-argument constructor uses the action layout and gives dark names only
 * when type is 1.
 */
package com.calvevan.usermodule.ui.coursedetail.equipmentlist;

import android.content.Context;
import android.view.View;

import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.InstrumentDetailListBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;

public class CourseEquipmentListAdapter extends RvBaseAdapter<InstrumentDetailListBean, CourseEquipmentListViewHolder> {
    /**
     * Own context field, set in both constructors and used by onConvert for images and colours.
     */
    private Context mContext;
    private int type;

    public CourseEquipmentListAdapter(Context context) {
        super(context, R.layout.user_item_course_equipment_pkg);
        this.mContext = context;
    }

    public CourseEquipmentListAdapter(Context context, int type) {
        super(context, R.layout.user_item_course_equipment_action);
        this.mContext = context;
        this.type = type;
    }

    @Override
    protected CourseEquipmentListViewHolder createViewHolder(View itemView) {
        return new CourseEquipmentListViewHolder(itemView);
    }

    @Override
    protected void onConvert(CourseEquipmentListViewHolder viewHolder, InstrumentDetailListBean itemData, int position) {
        viewHolder.tvEquipmentName.setText(itemData.getInstrumentName());

        ImageLoader.withCorners(mContext, viewHolder.ivEquipmentCover, itemData.getImageUrl(),20,R.drawable.user_deteil_default);
        if (type == 1) {
            viewHolder.tvEquipmentName.setTextColor(mContext.getResources().getColor(R.color.color_4a4a4a));
        } else {
            viewHolder.tvEquipmentName.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        }
    }
}
