/*
 * Holds the switch button of a music list header row, looked up once so the header can be bound
 * without searching again.
 */
package com.calvevan.usermodule.ui.coursedetail.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sd.lib.switchbutton.FSwitchButton;
import com.melnovia.teach.R;

public class MusicSetHeadViewHolder extends RecyclerView.ViewHolder {
    public FSwitchButton fb;


    public MusicSetHeadViewHolder(View itemView) {
        super(itemView);
        fb = itemView.findViewById(R.id.fb);

    }
}
