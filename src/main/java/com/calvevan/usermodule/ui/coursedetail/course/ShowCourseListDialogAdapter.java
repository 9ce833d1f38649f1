/*
 * Binds the course list shown in a dialog, giving each row a numbered title, an equipment line, a
 * duration and a marker for the selected row. The title width is reset to wrap content on each
 * bind and then clamped by dealActionTitleTagAge, so it leaves room for the tag beside it. Taps go
 * through selectItem, which ignores the already selected row, refreshes all rows and reports the
 * new item through onItemClick. setSelectItem changes the selection without that callback.
 */
package com.calvevan.usermodule.ui.coursedetail.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.InstrumentDetailListBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.model.SimpleCourseSub;

public class ShowCourseListDialogAdapter extends RvBaseAdapter<SimpleCourseSub, CourseViewHolder> {

    /**
     * -1 means nothing is selected, so no row is highlighted until one is.
     */
    private int currentPosition = -1;

    public ShowCourseListDialogAdapter(Context context) {
        super(context, R.layout.item_showcourselistdialog);
    }

    @Override
    protected CourseViewHolder createViewHolder(View v) {
        return new CourseViewHolder(v);
    }


    @Override
    protected void onConvert(CourseViewHolder viewHolder, final SimpleCourseSub item, final int position) {
        /***
         *
         * 设置名字的父布局的宽度，文字宽度超过 名字布局的宽度则设置名字布局的宽度
         */

        ViewGroup.LayoutParams vlp = viewHolder.tvTitle.getLayoutParams();
        // A recycled row may carry a width clamped for an earlier, longer title, so the width is
        // reset before the new text is set.
        vlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.tvTitle.setLayoutParams(vlp);

        viewHolder.tvTitle.setText(position < 9 ? ("0" + (position + 1)) + ":" + item.getTitle() : (position + 1) + ":" + item.getTitle());

        viewHolder.tv_actionInfo_tag.setVisibility(View.GONE);//隐藏TAG
        //器材
        boolean isInstrumentList = item.getInstrumentDetailList() != null && item.getInstrumentDetailList().size() > 0;
        viewHolder.tv_subTitle.setVisibility(isInstrumentList ? View.VISIBLE : View.GONE);
        if (isInstrumentList) {
            StringBuffer sb = new StringBuffer();
            sb.append("器材:");
            for (InstrumentDetailListBean bean : item.getInstrumentDetailList()) {
                sb.append(bean.getInstrumentName());
                sb.append("、");
            }
            int size = sb.length();
            // Drops the separator appended after the last name: names A and B build "器材:A、B、",
            // which becomes "器材:A、B".
            String text = sb.substring(0, size - 1);
            viewHolder.tv_subTitle.setText(text);
        } else {
            viewHolder.tv_subTitle.setText("器材：无");
        }

        //时长
        viewHolder.tvTotalTime.setText(TimeUtil.convertToMinuteTime(item.getVideoDuration()));
        //播放
        viewHolder.ll_playing.setVisibility(currentPosition == position ? View.VISIBLE : View.GONE);

        // The selected row gets the highlight title color, a visible playing indicator and a
        // hidden duration; other rows get the reverse.
        viewHolder.tvTitle.setTextColor(currentPosition == position ? CoreHelper.getColor(R.color.color_feca32) : CoreHelper.getColor(R.color.color_ffffff));
        viewHolder.tvTotalTime.setVisibility(currentPosition == position ? View.GONE : View.VISIBLE);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(position);
            }
        });
        // The divider is hidden only under the last row.
        viewHolder.v_line.setVisibility((position == getItemCount() - 1) ? View.GONE : View.VISIBLE);
        //动作名字与TAG 挤兑 处理
        dealActionTitleTagAge(viewHolder.tvTitle, viewHolder.tv_actionInfo_tag);
    }

    /**
     * 文字宽度超过父布局中可用的宽度时，限制名字的宽度
     */
    private void dealActionTitleTagAge(View viewHolder, View tv_actionInfo_tag) {
        ViewGroup suoCoulmn = (ViewGroup) viewHolder.getParent();//外层父布局
        // These widths come from the last layout pass of the parent and tag views, not from the
        // text being bound now.
        int suoCoulmnwidth = suoCoulmn.getWidth();
        int tvTagWidth = tv_actionInfo_tag.getWidth();//TV_TAG布局的宽度
        // A spec of 0 is UNSPECIFIED, so this measures the title's natural width with no limit
        // from its parent.
        viewHolder.measure(0, 0);
        int suoTitleWidth_noSet = viewHolder.getMeasuredWidth();//未限制宽度时 tvTitle 的实际宽度
        // Example: a 600 px parent, a 100 px tag and 20 dp at density 3 (60 px) give a limit of
        // 440 px. A title measuring 500 px is set to 440 px, while one measuring 400 px keeps wrap
        // content.
        int suoTitleWidth_max = suoCoulmnwidth - tvTagWidth - DensityUtil.dp2px(20);//tvTitle 最大宽度

        if (suoTitleWidth_noSet > suoTitleWidth_max) {//文字宽度大于动作名称最大宽度，设置动作名字的宽度为最大宽度

            ViewGroup.LayoutParams vlp = viewHolder.getLayoutParams();
            vlp.width = suoTitleWidth_max;
            viewHolder.setLayoutParams(vlp);
        }
    }


    private void selectItem(int position) {
        // Repeated taps on the selected row do nothing, so onItemClick fires only when the
        // selection changes.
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
        // Does not call onItemClick, so the owner can mark a row without the tap callback firing.
        this.currentPosition = position;
        notifyDataSetChanged();
    }
}
