/*
 * Binds course video rows with cover, a two-digit numbered title, duration and, unless categoryId
 * is 2, an equipment line built from the row's instrument list. The try tag and lock badge come
 * from the purchase state, which is checked again on every bind. The selected row and its playing
 * or paused state live in two fields that selectItem and the public setters change before
 * redrawing all rows. Taps on rows that need a purchase, or taps made while logged out, go to
 * onItemClick with null data.
 */
package com.calvevan.usermodule.ui.coursedetail.course;

import android.content.Context;
import android.view.View;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.InstrumentDetailListBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.util.ThirdPayUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.GoodsBean;
import com.melnovia.teach.model.SimpleCourseSub;

public class VideoPkg_BottomListAdapter extends RvBaseAdapter<SimpleCourseSub, CourseViewHolder> {


    private int currentPosition = -1;//当前播放的位置
    /**
     * Flag rather than position: 0 means playing, 1 paused, -1 neither.
     */
    private int currentPausePosition = -1;//当前播放中除正常播放外，还有可能是暂停状态
    GoodsBean goodsBean;

    public VideoPkg_BottomListAdapter(Context context, int categoryId) {
        super(context, R.layout.item_course);
        this.categoryId = categoryId;
    }

    public void setGoodsBean(GoodsBean goodsBean) {
        // Nothing is cached here; onConvert asks ThirdPayUtils on each bind, so a purchase shows
        // after the next redraw.
        this.goodsBean = goodsBean;
    }


    @Override
    protected CourseViewHolder createViewHolder(View itemView) {
        return new CourseViewHolder(itemView);
    }


    /**
     * Set once by the constructor; only the value 2 changes binding.
     */
    private int categoryId;//为 2 时不显示器材

    @Override
    protected void onConvert(CourseViewHolder viewHolder, final SimpleCourseSub item, final int position) {
        ImageLoader.with(mContext, viewHolder.ivCover, item.getCoverUrl(),R.drawable.user_deteil_default);
        int pos = position + 1;
        String indexStr = pos < 10 ? "0" + pos : String.valueOf(pos);
        viewHolder.tvTitle.setText(indexStr + ":" + item.getTitle());
        // Always hidden in this adapter.
        viewHolder.tv_actionInfo_tag.setVisibility(View.GONE);
        // A null list counts as no equipment, the same as an empty one.
        boolean isHaveEquipment = (item.getInstrumentDetailList() != null && item.getInstrumentDetailList().size() > 0) ? true : false;
        if (categoryId == 2) {
            viewHolder.tv_subTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tv_subTitle.setVisibility(View.VISIBLE);
            if (isHaveEquipment) {
                // Example: names A and B build "器材:A,B," and the substring drops the last comma to
                // give "器材:A,B". The list is non-empty here, so there is always a comma to drop.
                StringBuffer buffer = new StringBuffer();
                buffer.append("器材:");
                for (InstrumentDetailListBean bean : item.getInstrumentDetailList()) {
                    buffer.append(bean.getInstrumentName());
                    buffer.append(",");
                }
                //去掉末尾的逗号
                viewHolder.tv_subTitle.setText(buffer.substring(0, buffer.length() - 1));
            } else {
                viewHolder.tv_subTitle.setText("器材：无");
            }
        }

        viewHolder.tvTotalTime.setText(TimeUtil.convertToMinuteTime(item.getVideoDuration()));
        // isLocked covers rows after the first and isLocked2 covers the first row, both only while
        // the course is not bought. So before purchase each row shows exactly one badge, and after
        // purchase none.
        boolean isLocked = (position > 0 && !ThirdPayUtils.isBuyCourse(goodsBean));
        boolean isLocked2 = (position == 0 && !ThirdPayUtils.isBuyCourse(goodsBean));

        //第一个有 免费试看，后面的有 上锁
        viewHolder.tv_try.setVisibility(isLocked2 ? View.VISIBLE : View.GONE);
        viewHolder.ib_suo.setVisibility(isLocked ? View.VISIBLE : View.GONE);


        // Reset for recycled rows before the selected row's state is applied; this adapter never
        // changes the title colour.
        viewHolder.ll_playing.setVisibility(View.GONE);
        viewHolder.ll_pause.setVisibility(View.GONE);

        if (currentPosition == position) {
            if (currentPausePosition == 1) {
                viewHolder.ll_pause.setVisibility(View.VISIBLE);
            } else if (currentPausePosition == 0) {
                viewHolder.ll_playing.setVisibility(View.VISIBLE);
            }
        }
        viewHolder.tvTotalTime.setVisibility(currentPosition == position ? View.GONE : View.VISIBLE);

        viewHolder.ib_suo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position > 0 && !ThirdPayUtils.isBuyCourse(goodsBean)) {
                    // Forcing 0 means that after the redraw a selected row, even a paused one,
                    // shows the playing indicator, while currentPosition stays the same.
                    currentPausePosition = 0;
                    notifyDataSetChanged();
                    onItemClick(position, null);//上锁从这里进
                } else {
                    if (!AccountManager.INSTANCE.getLoggedIn()) {
                        onItemClick(position, null);
                    } else {

                         selectItem(position);
                    }
                }
            }
        });

        // The tap target here is rl_item_course rather than the whole item view; the logic matches
        // the lock icon's.
        viewHolder.rl_item_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (position > 0 && !ThirdPayUtils.isBuyCourse(goodsBean)) {
                    currentPausePosition = 0;
                    notifyDataSetChanged();
                    onItemClick(position, null);//上锁从这里进
                } else {
                    if (!AccountManager.INSTANCE.getLoggedIn()) {
                        onItemClick(position, null);
                    } else {
                        selectItem(position);
                    }
                }
            }
        });


    }

    /**
     * Repeat taps on the selected row return early without calling onItemClick; any other row
     * becomes playing and is reported with its data.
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

    //选中指定项并设为暂停状态
    public void setSelectItemPause(int position) {
        // Sets the row as well as the paused flag, so it can move the selection; it fires no
        // onItemClick.
        currentPosition = position;
        currentPausePosition = 1;
        notifyDataSetChanged();
    }

    //本来是暂停，变为播放
    public void setSelectItem(int pos) {
        // No same-row check and no onItemClick, unlike selectItem.
        currentPosition = pos;
        currentPausePosition = 0;
        notifyDataSetChanged();
    }


}
