/*
 * Lists coin packages and keeps a single selection. selectPosition starts at 0, so the first
 * package is highlighted before any tap. Tapping any part of a row stores its position and redraws
 * every row, and callers read the choice through getSelectPosition.
 */
package com.calvevan.usermodule.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.WalletBean;
import com.melnovia.teach.R;

public class MoneryPkgAdapter extends RvBaseAdapter<WalletBean.CoinGoodsList, MoneryPkgViewHolder> {

    int selectPosition = 0;
    String formstStr;

    public MoneryPkgAdapter(Context context) {
        super(context, R.layout.item_activity_monerypkg);
        // Loaded once here and reused for every price in onConvert.
        formstStr = context.getResources().getString(R.string.monery_format1);
    }

    @Override
    protected MoneryPkgViewHolder createViewHolder(View view) {
        return new MoneryPkgViewHolder(view);
    }

    @Override
    protected void onConvert(MoneryPkgViewHolder myHolder, WalletBean.CoinGoodsList data, int position) {

        //根据选中状态更改背景颜色
        myHolder.ll_root.setBackground( ContextCompat.getDrawable(mContext,selectPosition==position?R.drawable.shape_radius_fad145:R.drawable.shape_radius_f1f1f1));
        //设置title
        myHolder.tv_title.setText(  data.getVirtualValue());
        //设置颜色
        myHolder.tv_title.setTextColor(ContextCompat.getColor(mContext,selectPosition==position?R.color.color_333333:R.color.color_ffa500));
        myHolder.iv_moneryTag.setBackgroundResource(selectPosition==position?R.drawable.icon_select_small_m:R.drawable.icon_unselect_small_m);
        //设置价格
        myHolder.tv_moneryDouble.setTextColor(ContextCompat.getColor(mContext,selectPosition!=position?R.color.color_ffa500:R.color.color_333333));
        // Multiplying by 1.0 makes the division floating-point even for an integer price, so a
        // discount price of 1299 is formatted from 12.99 rather than 12.
        myHolder.tv_moneryDouble.setText(String.format(formstStr,data.getGoods().getDiscountPrice()*1.0/100));
        //设置监听事件
        myHolder.ll_root.setOnClickListener(new MyOnClick(position));
        myHolder.tv_title.setOnClickListener(new MyOnClick(position));
        myHolder.iv_moneryTag.setOnClickListener(new MyOnClick(position));
        myHolder.tv_moneryDouble.setOnClickListener(new MyOnClick(position));
        myHolder.ll_root.setOnClickListener(new MyOnClick(position));

    }
    public int getSelectPosition() {
        return selectPosition;
    }

    class MyOnClick implements View.OnClickListener {
        int position;
        public MyOnClick( int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // notifyDataSetChanged rebinds every row, which clears the highlight from the
            // previously selected row.
            selectPosition=position;
            //刷新全部
            notifyDataSetChanged();
        }
    }
}
