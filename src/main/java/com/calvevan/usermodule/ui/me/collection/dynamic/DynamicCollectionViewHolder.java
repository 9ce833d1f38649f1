/*
 * Holds the views of one collected-dynamic row, looked up once by id from the inflated item view
 * so binding can set cover, title, author photo and author name without repeated lookups.
 */
package com.calvevan.usermodule.ui.me.collection.dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

public class DynamicCollectionViewHolder extends RecyclerView.ViewHolder {
    //每条动态
    public TextView tvTitle;
    public ImageView ivCover;
    public ImageView ivUserCover;
    public TextView tvUserName;
    public LinearLayout item_collection;

    public DynamicCollectionViewHolder(View itemView) {
        super(itemView);
        ivCover = itemView.findViewById(R.id.iv_dynamic_cover);
        tvTitle = itemView.findViewById(R.id.tv_dynamic_name);
        ivUserCover = itemView.findViewById(R.id.iv_dynamic_user_cover);
        tvUserName = itemView.findViewById(R.id.iv_dynamic_user_name);
        item_collection = itemView.findViewById(R.id.item_dynamic_collection);
    }
}
