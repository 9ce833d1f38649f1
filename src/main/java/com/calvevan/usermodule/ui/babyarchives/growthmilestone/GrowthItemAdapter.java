/*
 * Binds one milestone group's entries inside a GrowthAdapter row: achieved entries show their date
 * and finished icons, while unachieved ones get a tap handler that forwards the item to the
 * listener. In the shown code that listener is the fragment, which opens the date picker from the
 * callback.
 */
package com.calvevan.usermodule.ui.babyarchives.growthmilestone;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.GrowthLandmarksBean;
import com.calvevan.usermodule.ui.lookatvideo.lookvideoindex.IndexItem.IndexItemListener;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;

public class GrowthItemAdapter extends RvBaseAdapter<GrowthLandmarksBean, GrowthItemViewHolder> {
    private IndexItemListener<GrowthLandmarksBean> listener;

    public GrowthItemAdapter(Context context) {
        super(context, R.layout.fragment_growth_item);
    }

    @Override
    protected GrowthItemViewHolder createViewHolder(View item) {
        return new GrowthItemViewHolder(item);
    }

    @Override
    protected void onConvert(GrowthItemViewHolder viewHolder, final GrowthLandmarksBean item,
                             final int position) {
        if (item != null) {

            viewHolder.tvName.setText(item.getName());
            // A non-empty activeDate is read as a long and formatted; a value that is not a whole
            // number makes Long.valueOf throw.
            if (!TextUtil.isEmpty(item.getActiveDate())) {
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setText("达成时间：" + TimeUtil.long2DataYmd(Long.valueOf(item.getActiveDate())));
                viewHolder.ivFlag.setImageResource(R.drawable.iv_finish);
                viewHolder.ivIsfinish.setImageResource(R.drawable.icon_course_pay_select);
                // Clearing the handler matters because holders are recycled: a holder that last
                // showed an unfinished entry would otherwise still open the picker for this
                // finished one.
                viewHolder.ivIsfinish.setOnClickListener(null);
            } else {
                viewHolder.tvTime.setVisibility(View.GONE);
                viewHolder.ivFlag.setImageResource(R.drawable.iv_unfinish);
                viewHolder.ivIsfinish.setImageResource(R.drawable.user_icon_plan_no_complete);
                viewHolder.ivIsfinish.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Position and item are captured at bind time, so the callback reports the
                        // entry this holder was last bound to.
                        if (listener != null)
                            listener.onItemClick(viewHolder.itemView, position, item);
                    }
                });
            }


        }
    }
    private RecyclerView mRecyclerView;

    public void setmRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }


    public void setListener(IndexItemListener listener) {
        this.listener = listener;
    }
}
