/*
 * Binds the horizontal list of course actions, giving each row a cover, numbered title, duration
 * and subtitle, plus a lock or trial badge based on the user's membership. Tapping an unlocked row
 * selects it: the adapter stores the row, refreshes all rows and reports it through onItemClick.
 * Tapping a locked row reports the tap without changing the selection. setSelectItem lets the
 * owner move the selection without firing onItemClick.
 */
package com.calvevan.usermodule.ui.coursedetail.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralledor.baselibrary.utils.ScreenUtils;
import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.SimpleCourseActBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;

public class Adapter_HorCourseAction extends RvBaseAdapter<SimpleCourseActBean, CourseViewHolder> {

    /**
     * Index of the selected row, -1 until one is selected; locked-row taps pass its item, or null
     * while it is -1.
     */
    private int currentPosition = -1;
    private int currentPausePosition = -1;

    public Adapter_HorCourseAction(Context context) {
        super(context, R.layout.item_course);
    }


    @Override
    protected CourseViewHolder createViewHolder(View v) {
        return new CourseViewHolder(v);
    }


    @Override
    protected void onConvert(CourseViewHolder viewHolder, final SimpleCourseActBean item, final int position) {

        ImageLoader.withCorners(mContext, viewHolder.ivCover, item.getCoverUrl(), ScreenUtils.dip2px(3), R.drawable.user_deteil_default);
        // Positions 0 to 8 get a leading zero: position 0 shows "01:" and the title, position 9
        // shows "10:".
        viewHolder.tvTitle.setText(position < 9 ? ("0" + (position + 1)) + ":" + item.getTitle() : (position + 1) + ":" + item.getTitle());

        if (!TextUtils.isEmpty(item.getContentDuration())) {
            // The duration string must hold a decimal long, or parseLong throws during binding.
            viewHolder.tvTotalTime.setText(TimeUtil.convertToMinuteTime(Long.parseLong(item.getContentDuration())));
        } else {
            viewHolder.tvTotalTime.setText("");
        }

        viewHolder.tv_actionInfo_tag.setVisibility(View.GONE);//隐藏TAG
        viewHolder.tv_subTitle.setText(item.getSubtitle());
        viewHolder.tv_subTitle.setVisibility(View.VISIBLE);
        // Both playback indicators are hidden on every bind, whichever row is selected.
        viewHolder.ll_playing.setVisibility(View.GONE);
        viewHolder.ll_pause.setVisibility(View.GONE);
        boolean isAuthorization = false;
        // Rows count as unlocked only when all three account checks return true.
        if (AccountManager.INSTANCE.isVip() && AccountManager.INSTANCE.isVipExpiration() && AccountManager.INSTANCE.getLoggedIn()) {
            isAuthorization = true;
        }
        // Without authorization, the first row shows the trial label and every later row shows the
        // lock; with it, both are hidden.
        viewHolder.ib_suo.setVisibility(!isAuthorization && position > 0 ? View.VISIBLE : View.GONE);
        viewHolder.tv_try.setVisibility(!isAuthorization && position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.tv_try.setBackgroundResource(R.drawable.shape_radius_ffa500_small_radius);
        viewHolder.ib_suo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lock's visibility, set during binding, decides the path: a locked row
                // reports its own position with the current selection's item and leaves the
                // selection unchanged.
                if (viewHolder.ib_suo.getVisibility() == View.VISIBLE) {
                    onItemClick(position, currentPosition >= 0 ? getListData().get(currentPosition) : null);
                    return;
                }
                selectItem(position);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.ib_suo.getVisibility() == View.VISIBLE) {
                    onItemClick(position, currentPosition >= 0 ? getListData().get(currentPosition) : null);
                    return;
                }
                selectItem(position);
            }
        });
    }

    /**
     * currentPausePosition is reset to 0 and all rows are rebound before the listener is told, so
     * the listener sees the new selection already stored.
     */
    private void selectItem(int position) {
        this.currentPosition = position;
        currentPausePosition=0;
        notifyDataSetChanged();
        onItemClick(position, getListData().get(currentPosition));
    }


    /**
     * 设置当前状态
     */
    public void setSelectItem(int position) {
        // Same state change as selectItem but without calling onItemClick, so the list can be
        // synced from outside.
        this.currentPosition = position;
        currentPausePosition=0;
        notifyDataSetChanged();
    }

    public void setSelectItemPause(int position) {
        this.currentPausePosition = position;
        currentPausePosition = 1;

        notifyDataSetChanged();
    }
}
