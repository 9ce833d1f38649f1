/*
 * Holds the single TextView for the comment count, found once by id when the holder is built for
 * the top row.
 */
package com.calvevan.usermodule.ui.dynamic.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnovia.teach.R;

public class DynamicDetailTopViewHolder extends RecyclerView.ViewHolder {
    public TextView tvCommentNum;

    public DynamicDetailTopViewHolder(View view) {
        super(view);
        tvCommentNum = view.findViewById(R.id.tv_commentNum);
    }
}
