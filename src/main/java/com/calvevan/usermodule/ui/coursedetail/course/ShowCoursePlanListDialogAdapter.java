/*
 * Binds the course plan's action list shown in a dialog, giving each row a numbered title, a
 * category tag, a subtitle, a duration and a marker on the selected row. As in
 * ShowCourseListDialogAdapter, the title is reset to wrap content on each bind and then clamped so
 * it fits beside the tag. Taps reach selectItem, which skips the already selected row, rebinds
 * every row and reports the item. setSelectItem moves the marker without the callback.
 */
package com.calvevan.usermodule.ui.coursedetail.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.SimpleCourseActBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.melnovia.teach.R;

public class ShowCoursePlanListDialogAdapter extends RvBaseAdapter<SimpleCourseActBean, CourseViewHolder> {

    /**
     * -1 until a row is selected by a tap or by setSelectItem.
     */
    private int currentPosition = -1;

    public ShowCoursePlanListDialogAdapter(Context context) {
        super(context, R.layout.item_showcourselistdialog);
    }

    @Override
    protected CourseViewHolder createViewHolder(View v) {
        return new CourseViewHolder(v);
    }


    @Override
    protected void onConvert(CourseViewHolder viewHolder, final SimpleCourseActBean item, final int position) {

        // Position 0 yields "01:" followed by the title, and position 11 yields "12:".
        String title=position < 9 ? ("0" + (position + 1)) + ":" + item.getTitle() : (position + 1) + ":" + item.getTitle();
        /***
         *
         * 设置名字的父布局的宽度，文字宽度超过 名字布局的宽度则设置名字布局的宽度
         */

        ViewGroup.LayoutParams vlp = viewHolder.tvTitle.getLayoutParams();
        // Resetting to wrap content undoes any width clamped for a longer title on a recycled row.
        vlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.tvTitle.setLayoutParams(vlp);

        viewHolder.tvTitle.setText(title);

        //TAG
        viewHolder.tv_actionInfo_tag.setText(item.getCategoryTitle());

        viewHolder.tv_subTitle.setVisibility(View.VISIBLE);

        // An empty or null subtitle is replaced by the fallback text, so the line is never blank.
        viewHolder.tv_subTitle.setText(TextUtils.isEmpty(item.getSubtitle()) ? "无" : item.getSubtitle());

        //时长
        if (!TextUtils.isEmpty(item.getContentDuration())) {
            // Duration must be a decimal string of a long or parseLong throws; when empty, the
            // text is cleared.
            viewHolder.tvTotalTime.setText(TimeUtil.convertToMinuteTime(Long.parseLong(item.getContentDuration())));
        } else {
            viewHolder.tvTotalTime.setText("");
        }
        //播放
        viewHolder.ll_playing.setVisibility(currentPosition == position ? View.VISIBLE : View.GONE);

        // The selected row gets a highlighted title, a visible playing indicator and a hidden
        // duration.
        viewHolder.tvTitle.setTextColor(currentPosition == position ? CoreHelper.getColor(R.color.color_feca32) : CoreHelper.getColor(R.color.color_ffffff));
        viewHolder.tvTotalTime.setVisibility(currentPosition == position ? View.GONE : View.VISIBLE);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(position);
            }
        });
        // No divider under the last row.
        viewHolder.v_line.setVisibility((position == getItemCount() - 1) ? View.GONE : View.VISIBLE);
        //动作名字与TAG 挤兑 处理
        dealActionTitleTagAge(viewHolder.tvTitle, viewHolder.tv_actionInfo_tag);
    }

    /**
     * 文字宽度超过父布局中可用的宽度时，限制名字的宽度
     */
    private void dealActionTitleTagAge(View viewHolder, View tv_actionInfo_tag) {
        // The cast requires the title to sit directly inside a ViewGroup, and the width read here
        // is from the last layout pass.
        ViewGroup titleColumm = (ViewGroup) viewHolder.getParent();//外层父布局
        int titleColummwidth = titleColumm.getWidth();
        int tvTagWidth = tv_actionInfo_tag.getWidth();//TV_TAG布局的宽度
        // Both specs 0 (UNSPECIFIED) give the title's width with no limit from its parent.
        viewHolder.measure(0, 0);
        int titleWidth_noSet = viewHolder.getMeasuredWidth();//未限制宽度时 tvTitle 的实际宽度
        // The limit leaves room for the tag plus 20 dp: a 500 px parent, an 80 px tag and 20 dp at
        // density 2 (40 px) give 380 px.
        int titleColumm_max = titleColummwidth - tvTagWidth - DensityUtil.dp2px(20);//tvTitle 最大宽度

        // Only ever narrows the title; a title under the limit keeps the wrap-content width set in
        // onConvert.
        if (titleWidth_noSet > titleColumm_max) {//文字宽度大于动作名称最大宽度，设置动作名字的宽度为最大宽度

            ViewGroup.LayoutParams vlp = viewHolder.getLayoutParams();
            vlp.width = titleColumm_max;
            viewHolder.setLayoutParams(vlp);
        }
    }


    private void selectItem(int position) {
        // Ignoring a tap on the current row keeps onItemClick from firing twice for one selection.
        if (currentPosition == position) {
            return;
        }
        this.currentPosition = position;
        notifyDataSetChanged();

        onItemClick(position, getListData().get(currentPosition));
    }


    /**
     * 设置当前状态
     */
    public void setSelectItem(int position) {
        // Same state change as a tap, but without onItemClick.
        this.currentPosition = position;
        notifyDataSetChanged();
    }
}
