/*
 * Holds the views of one home content list item, looked up once by id when the holder is built. An
 * adapter can then fill in the cover, type icon, titles, count texts, user icon and user name on
 * each bind without searching the layout again. The fields are public so adapters in other classes
 * can set them directly.
 */
package com.calvevan.usermodule.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.melnovia.teach.R;

public class HomeContentViewHolder extends RecyclerView.ViewHolder{

    public LinearLayout item;
    public ImageView ivCover;
    public ImageView ivType;
    public TextView tvMainTitle;
    public TextView tvSubTitle;
    public LinearLayout llDynamicInfo;
    public TextView tvParseCount;
    public TextView tvFavorityCount;
    public CircleImageView ivUserIcon;
    public TextView tvUserName;

    /**
     * Each id must exist in the inflated layout; a missing one leaves its field null.
     */
    public HomeContentViewHolder(View view){
        super(view);
        item =  view.findViewById(R.id.item_content);
        ivCover =  view.findViewById(R.id.iv_content_cover);
        ivType =  view.findViewById(R.id.iv_content_type);
        tvMainTitle =  view.findViewById(R.id.tv_main_title);
        tvSubTitle =  view.findViewById(R.id.tv_sub_title);
        llDynamicInfo =  view.findViewById(R.id.ll_dynamic_info);
        tvParseCount =  view.findViewById(R.id.tv_parse_count);
        tvFavorityCount =  view.findViewById(R.id.tv_favority_count);
        ivUserIcon =  view.findViewById(R.id.iv_user_icon);
        tvUserName =  view.findViewById(R.id.tv_user_name);
    }


}
