/*
 * Holds the cover, name and description views of an equipment row, found by id once when the
 * holder is built so each bind reuses them.
 */
package com.calvevan.usermodule.ui.coursedetail.equipmentlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovia.teach.R;

public class CourseEquipmentListViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivEquipmentCover;
    public TextView tvEquipmentName;
    public TextView tvEquipmentDescription;

    public CourseEquipmentListViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout has no view with that id, and the
        // field then stays null.
        ivEquipmentCover = itemView.findViewById(R.id.iv_equipment_list_item_cover);
        tvEquipmentName = itemView.findViewById(R.id.tv_equipment_list_item_name);
        tvEquipmentDescription = itemView.findViewById(R.id.tv_equipment_list_item_description);
    }
}
