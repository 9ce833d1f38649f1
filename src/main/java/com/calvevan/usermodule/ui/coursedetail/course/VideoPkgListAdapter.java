/*
 * Binds each course video row with its cover, a two-digit numbered title and its duration, and
 * marks at most one row as playing or paused. The selected row and its play state live in two
 * fields. selectItem, reached from a tap, and setSelectItem or setSelectItemPause, called from
 * outside, change those fields and then redraw every row with notifyDataSetChanged. Taps on rows
 * that need a purchase, or taps made while logged out, go to onItemClick with null data and leave
 * the selection as it is.
 */
package com.calvevan.usermodule.ui.coursedetail.course;

import android.content.Context;
import android.view.View;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.util.ThirdPayUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.GoodsBean;
import com.melnovia.teach.model.SimpleCourseSub;

public class VideoPkgListAdapter extends RvBaseAdapter<SimpleCourseSub, CourseViewHolder> {


    /**
     * -1 matches no row, so until something is selected every row shows its duration and no
     * indicator.
     */
    private int currentPosition = -1;//需要播放的位置
    GoodsBean goodsBean;

    /**
     * Used as a state flag: 0 shows the playing indicator on the selected row, 1 the paused one,
     * and any other value neither.
     */
    private int currentPausePosition = -1;//当前item除了播放中，还有可能是暂停状态

    boolean isCanPlay = false;  //是否可以播放


    public VideoPkgListAdapter(Context context) {
        super(context, R.layout.item_course_hor);
    }

    public void setGoodsBean(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
        // Computed only here and read by the badges in onConvert, while the click handlers ask
        // ThirdPayUtils again on every tap. Before the first call it stays false, so row 0 shows
        // the try tag and later rows show the lock.
        isCanPlay = ThirdPayUtils.isBuyCourse(goodsBean);
    }

    @Override
    protected CourseViewHolder createViewHolder(View itemView) {
        return new CourseViewHolder(itemView);
    }

    @Override
    protected void onConvert(CourseViewHolder viewHolder, final SimpleCourseSub item, final int position) {
        ImageLoader.with(mContext, viewHolder.ivCover, item.getCoverUrl(),R.drawable.user_deteil_default);
        int pos = position + 1;
        // Example: position 0 becomes "01" and position 9 becomes "10".
        String indexStr = pos < 10 ? "0" + pos : String.valueOf(pos);
        viewHolder.tvTitle.setText(indexStr + ":" + item.getTitle());
        viewHolder.tvTotalTime.setText(TimeUtil.convertToMinuteTime(item.getVideoDuration()));

        // Rows are recycled, so both indicators and the title colour are reset before the selected
        // row's state is applied.
        viewHolder.ll_playing.setVisibility(View.GONE);
        viewHolder.ll_pause.setVisibility(View.GONE);
        //第一个有 免费试看，后面的有 上锁
        viewHolder.tv_try.setVisibility((position == 0 && isCanPlay == false) ? View.VISIBLE : View.GONE);
        viewHolder.ib_suo.setVisibility((position > 0 && isCanPlay == false) ? View.VISIBLE : View.GONE);
        viewHolder.tvTitle.setTextColor(CoreHelper.getColor(R.color.color_333333));

        if (currentPosition == position) {
            if (currentPausePosition == 1) {
                viewHolder.ll_pause.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setTextColor(CoreHelper.getColor(R.color.alivc_red));
            } else if (currentPausePosition == 0) {
                viewHolder.ll_playing.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setTextColor(CoreHelper.getColor(R.color.color_feca32));
            }
        }
        // The selected row hides its duration whether it is playing or paused.
        viewHolder.tvTotalTime.setVisibility(currentPosition == position ? View.GONE : View.VISIBLE);

        viewHolder.ib_suo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locked row: redraw and report the tap with null data; currentPosition is not
                // touched.
                if (position > 0 && !ThirdPayUtils.isBuyCourse(goodsBean)) {
                    notifyDataSetChanged();
                    onItemClick(position, null);//上锁从这里进
                } else {
                    if (!AccountManager.INSTANCE.getLoggedIn()){
                        onItemClick(position, null);
                    }else{
                        selectItem(position);
                    }
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position > 0 && !ThirdPayUtils.isBuyCourse(goodsBean)) {
                    notifyDataSetChanged();
                    onItemClick(position, null);//上锁从这里进
                } else {
                    if (!AccountManager.INSTANCE.getLoggedIn()){
                        onItemClick(position, null);
                    }else{
                        selectItem(position);
                    }
                }
            }
        });
    }


    /**
     * The early return also means a second tap on the selected row fires no further onItemClick.
     */
    private void selectItem(int position) {
        if (currentPosition == position) {
            //已选中的项不再处理
            return;
        }
        //切换到其它项时直接设为播放状态
        currentPosition = position;
        currentPausePosition = 0;
        notifyDataSetChanged();
        onItemClick(position, getListData().get(currentPosition));
    }

    //将当前项标记为暂停状态，选中位置不变
    public void setSelectItemPause(int position) {
        currentPausePosition = position;
        currentPausePosition = 1;
        notifyDataSetChanged();
    }

    //本来是暂停，变为播放
    public void setSelectItem(int pos) {
        // Unlike selectItem, this has no same-row check and calls no onItemClick, so the caller
        // only updates the marks.
        currentPosition = pos;
        currentPausePosition = 0;
        notifyDataSetChanged();
    }

}
