/*
 * Holds the three subviews of one relationship row, looked up once when the row is created so
 * binding can reuse them; the row layout must contain all three ids or the field stays null.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.getinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

public class GuideViewHolder extends RecyclerView.ViewHolder {

  public LinearLayout llItem;
  public ImageView ivItemCover;
  public TextView tvItemName;

  public GuideViewHolder(View itemView) {
    super(itemView);
    llItem = itemView.findViewById(R.id.ll_item);
    ivItemCover = itemView.findViewById(R.id.iv_item_cover);
    tvItemName = itemView.findViewById(R.id.iv_item_name);
  }
}
