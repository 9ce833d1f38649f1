/*
 * Holds the views of one picked-media cell, found by id once, so ImageAdapter can toggle the
 * delete icon and load into ivAll on each bind.
 */
package com.calvevan.usermodule.ui.dynamic.releasedynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melnovia.teach.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivContent;
    public ImageView ivDelete;
    public ImageView ivAll;

    public ImageViewHolder(View itemView) {
        super(itemView);
        ivContent = itemView.findViewById(R.id.iv_content);
        ivDelete = itemView.findViewById(R.id.iv_delete);
        ivAll = itemView.findViewById(R.id.iv_all);
    }

}
