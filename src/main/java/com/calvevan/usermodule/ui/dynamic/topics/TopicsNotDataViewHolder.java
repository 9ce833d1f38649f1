/*
 * Keeps the text view of the empty-data row, found once by id at construction so binding code can
 * set its message.
 */
package com.calvevan.usermodule.ui.dynamic.topics;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnovia.teach.R;

public class TopicsNotDataViewHolder extends RecyclerView.ViewHolder {
   //没有数据时的提示布局
    public TextView tvNotitle;
    public TopicsNotDataViewHolder(View itemView) {
        super(itemView);
        tvNotitle = itemView.findViewById(R.id.tv_Notitle);
    }
}
