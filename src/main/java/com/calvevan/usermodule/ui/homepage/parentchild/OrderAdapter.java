/*
 * Binds each OrderPageBean to an item_myaccount row, filling in the cover image, name, creation
 * date, amount and a purchase-type label. Clicking a row forwards its position and item to
 * onItemClick, which OrderActivity links to the order detail screen.
 */
package com.calvevan.usermodule.ui.homepage.parentchild;

import android.content.Context;
import android.view.View;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.homepage.adapter.OrderViewHolder;
import com.melnovia.teach.R;
import com.melnovia.teach.model.OrderPageBean;

public class OrderAdapter extends RvBaseAdapter<OrderPageBean, OrderViewHolder> {
        /**
         * Format string read once in the constructor and used for amounts whose channel is not
         * "4".
         */
        String formatMonery;
        public OrderAdapter(Context context) {
            super(context, R.layout.item_myaccount);
            formatMonery = context.getResources().getString(R.string.monery_format1);
        }
        @Override
        protected OrderViewHolder createViewHolder(View view) {
            return new OrderViewHolder(view);
        }


        @Override
        protected void onConvert(OrderViewHolder holder, final OrderPageBean mData, final int position) {

            ImageLoader.with(mContext,holder.iv_header,mData.getRelationCover());
            holder.tv_accountItem_titleName.setText(mData.getRelationName());
            if(mData.getCreateTime()!=null){
                // createTime is a string parsed with Long.valueOf before being formatted by
                // TimeUtil, so it must hold digits only.
                holder.tv_buyTime.setText( TimeUtil.long2DataYmd(Long.valueOf(mData.getCreateTime())));
            }
            // Hidden first and shown again only for channel "4", so a recycled row does not keep
            // the tag.
            holder.iv_mmPayTag.setVisibility(View.GONE);
            if ("4".equals(mData.getChannel())) {
                holder.iv_mmPayTag.setVisibility(View.VISIBLE);
                // Amount divided by 100.00, so 1250 shows as 12.5. Channel "4" shows this raw
                // number, while other channels pass it through formatMonery.
                holder.tv_accountItem_monery.setText(""+(mData.getAmount()/100.00));
            }else {
                holder.tv_accountItem_monery.setText(String.format(formatMonery,((mData.getAmount()/100.00))));
            }
            // Cleared first. goodsType is compared as text: 8, 10 and 11 get fixed labels, and any
            // other value leaves the label empty.
            holder.tv_buyType.setText("");
            if("8".equals(""+mData.getGoodsType())){
                holder.tv_buyType.setText("购买课程");
            }else if("10".equals(""+mData.getGoodsType())){
                holder.tv_buyType.setText("购买会员");

            }else if("11".equals(""+mData.getGoodsType())){
                holder.tv_buyType.setText("充值成功");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position and mData are the final parameters captured when the row was bound.
                    onItemClick(position, mData);
                }
            });

        }
    }
