/*
 * Binds HotTweetBean posts into HotViewHolder cards. Each cover's height comes from the post's
 * width and height strings and half the screen width. Then the cover, text, author, praise count
 * and state, a featured badge and a media-type icon are filled in. Row taps go to the base
 * adapter's onItemClick. Taps on the praise area pass the praise icon, the count view and the item
 * to the listener set through setPraiseListener. setType decides whether the featured badge can
 * appear.
 */
package com.calvevan.usermodule.ui.dynamic.hot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralledor.baselibrary.utils.ScreenUtils;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.model.HotTweetBean;

import java.util.List;

/**
 * 动态Hot列表适配器
 */
public class FollowAdapter extends RvBaseAdapter<HotTweetBean, HotViewHolder> {
    /**
     * The listener is stored raw, so its item argument here is a HotTweetBean; while it is null,
     * praise taps do nothing.
     */
    private PraiseListener praiseListener;
    /**
     * 类型 2：精选
     */
    private int type = 1;
    /**
     * Computed once when the adapter is built; on a 1080 px wide screen this is 540.
     */
    private int itemWidth = ScreenUtils.getScreenWidth() / 2;

    public FollowAdapter(Context context) {
        super(context, R.layout.user_item_dyn_hot_v2);

    }

    public void setType(int type) {
        this.type = type;
    }



    @Override
    protected HotViewHolder createViewHolder(View itemView) {
        return new HotViewHolder(itemView);
    }

    @Override
    protected void onConvert(final HotViewHolder holder, final HotTweetBean item, final int position) {

        // Width and height arrive as strings, so a null or non-numeric value throws here. The
        // catch then leaves the cover's layout params unchanged, as does a zero or negative size.
        try {
            double wv = Double.parseDouble(item.getWidth());//宽度
            double hv = Double.parseDouble(item.getHeight());//高度

            if (wv > 0 && hv > 0) {
                ViewGroup.LayoutParams vp = holder.ivContent.getLayoutParams();
                // A square cover is itemWidth tall, landscape (wv/hv > 1) is 3/4 of it, portrait
                // is 4/3. With itemWidth 540, 1920x1080 gives 405 and 1080x1920 gives 720.
                if (wv == hv) {
                    vp.height = itemWidth;
                } else if (wv / hv > 1) {
                    vp.height = itemWidth * 3 / 4;
                } else {
                    vp.height = itemWidth * 4 / 3;
                }
                holder.ivContent.setLayoutParams(vp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or null cover URL falls back to the default drawable, so a reused cell never
        // shows another post's cover.
        if(!"".equals(item.getCoverUrl()) && item.getCoverUrl() != null){
            ImageLoader.with(mContext,holder.ivContent,item.getCoverUrl(),R.drawable.user_deteil_default);//封面
        }else {
            holder.ivContent.setImageResource(R.drawable.user_deteil_default);
        }

        // NEWS posts show the article tag and get a run of spaces prefixed to their text; other
        // types hide the tag.
        if ("NEWS".equals(item.getTweetType())) {
            holder.tvArticle.setVisibility(View.VISIBLE);
            holder.tvSubtitle.setText("              "+item.getText());
        } else {
            holder.tvArticle.setVisibility(View.GONE);
            holder.tvSubtitle.setText(item.getText());
        }

        // The avatar is loaded only when a URL is present; otherwise the view keeps whatever image
        // it already had.
        if(!"".equals(item.getImageUrl()) && item.getImageUrl() != null){
            ImageLoader.with(mContext,holder.userIcon,item.getImageUrl());//用户头像
        }

        holder.tvName.setText(item.getAppUserName());//用户名
        //点赞数
        if("0".equals(item.getPraiseCount()) || "".equals(item.getPraiseCount()) || item.getPraiseCount() == null ){
            // A count of "0", an empty string or null all hide the number. Any other value is
            // passed as a string to TextUtil.transformNum.
            holder.praiseNum.setVisibility(View.GONE);
        }else {
            holder.praiseNum.setVisibility(View.VISIBLE);
            holder.praiseNum.setText(TextUtil.transformNum(item.getPraiseCount()));
        }

        // isPraise returns a string and only "1" selects the praised icon.
        if("1".equals(item.isPraise())){
            holder.ivPraise.setImageResource(R.drawable.taoxin);
        }else {
            holder.ivPraise.setImageResource(R.drawable.xintaohei);
        }

        // The badge shows only after setType(2) and only for posts whose featured flag is 1.
        if (type == 2) {
            if (item.getFeatured() == 1) {
                holder.tvSelect.setVisibility(View.VISIBLE);
            }else {
                holder.tvSelect.setVisibility(View.GONE);
            }
        }else {
            holder.tvSelect.setVisibility(View.GONE);
        }

        //设置正确的标识图标
        if("TEXT".equals(item.getTweetType()) || "NEWS".equals(item.getTweetType())){
            // TEXT and NEWS hide the corner icon. PICTURE shows the multi-image icon only when
            // manyMap is 1. VIDEO always shows the video icon. Any other type leaves the icon as
            // it was.
            holder.ivIdentification.setVisibility(View.GONE);
        }else if("PICTURE".equals(item.getTweetType())){
            if(item.getManyMap() == 1){
                holder.ivIdentification.setVisibility(View.VISIBLE);
                holder.ivIdentification.setImageResource(R.drawable.duotu);
            }else {
                holder.ivIdentification.setVisibility(View.GONE);
            }

        }else if("VIDEO".equals(item.getTweetType())){
            holder.ivIdentification.setVisibility(View.VISIBLE);
            holder.ivIdentification.setImageResource(R.drawable.video);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row view is passed, not the child that was tapped.
                onItemClick(holder.itemView,position,item);
            }
        });

        holder.llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(praiseListener != null){
                    praiseListener.onPraiseClick(holder.ivPraise,holder.praiseNum,item);
                }
            }
        });

    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void clearAndUpdate(List<HotTweetBean> list) {
    }

}
