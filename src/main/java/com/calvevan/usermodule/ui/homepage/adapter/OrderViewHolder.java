/*
 * Caches the four text views and two image views of one order row, found by id once when the
 * holder is constructed, so binding sets values on them directly. The fields are public and read
 * by whichever adapter creates this holder, and the inflated layout must carry all six ids.
 */
package com.calvevan.usermodule.ui.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovia.teach.R;

public class OrderViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_buyType;
    public TextView tv_buyTime;
    public TextView tv_accountItem_titleName;
    public TextView tv_accountItem_monery;
    public ImageView iv_header;
    public ImageView iv_mmPayTag;


    public OrderViewHolder(View itemView) {
        super(itemView);
        tv_buyType = itemView.findViewById(R.id.tv_buyType);
        tv_buyTime = itemView.findViewById(R.id.tv_buyTime);
        tv_accountItem_titleName = itemView.findViewById(R.id.tv_accountItem_titleName);
        tv_accountItem_monery = itemView.findViewById(R.id.tv_accountItem_monery);
        iv_header = itemView.findViewById(R.id.iv_header);
        iv_mmPayTag = itemView.findViewById(R.id.iv_mmPayTag);
    }
}
