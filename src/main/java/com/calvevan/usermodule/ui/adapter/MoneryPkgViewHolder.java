/*
 * Caches the tick icon, title, price text and root layout of one coin package row for
 * MoneryPkgAdapter to bind. iv_moneryTag and ll_root have package access, which that adapter has
 * because it sits in the same package.
 */
package com.calvevan.usermodule.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

public class MoneryPkgViewHolder extends RecyclerView.ViewHolder{
    ImageView iv_moneryTag;
    public TextView tv_title;
    public TextView tv_moneryDouble;
    LinearLayout ll_root;
    public MoneryPkgViewHolder(View view) {
        super(view);
        iv_moneryTag =  view.findViewById(R.id.iv_moneryTag11);
        tv_title =  view.findViewById(R.id.tv_title11);
        tv_moneryDouble =  view.findViewById(R.id.tv_moneryDouble11);
        ll_root =  view.findViewById(R.id.ll_root11);

    }
}
