/*
 * Renders feedback options as checkable rows and tracks which option ids are selected in
 * checkedList, which the fragment reads at submit time. onConvert syncs each recycled row's
 * checkbox and text colour from checkedList, then installs two click listeners. Tapping the row
 * toggles the checkbox itself and logs an analytics event when selecting. Tapping the checkbox
 * lets it toggle first and then mirrors its new state into the list.
 */
package com.calvevan.usermodule.ui.coursedetail.feedback;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;

import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.CourseFeedBackBean;
import com.melnovia.teach.R;

import java.util.ArrayList;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class FeedbackAdpter extends RvBaseAdapter<CourseFeedBackBean,FeedbackViewHolder> {

    private Context mContext;
    /**
     * Ids of the selected options. Rebinding a row reads from here, so the selection survives view
     * recycling; getCheckedList returns this same list, so callers see it live.
     */
    List<String> checkedList = new ArrayList<>();

    public FeedbackAdpter(Context mContext) {
        super(mContext, R.layout.item_course_feedback);
        this.mContext = mContext;
    }

    @Override
    protected FeedbackViewHolder createViewHolder(View view) {
        return new FeedbackViewHolder(view);
    }

    @Override
    protected void onConvert(final FeedbackViewHolder viewHolder, final CourseFeedBackBean item, int position) {
        final CheckBox cbItem = viewHolder.itemCB;
        // A null item renders unchecked, and its text is left as whatever the recycled view last
        // showed.
        boolean checked = item != null && checkedList.contains(item.getId());
        cbItem.setChecked(checked);
        viewHolder.itemContent.setTextColor(ContextCompat.getColor(mContext, checked ? R.color.color_feca32 : R.color.color_222222));
        if (item != null && item.getItem() != null){
            viewHolder.itemContent.setText(item.getItem());
        }

        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read before it is changed: a checked box means deselect, so
                // remove(Object) drops one occurrence of the id and the default text colour comes
                // back.
                if (cbItem.isChecked()){
                    cbItem.setChecked(false);
                    checkedList.remove(item.getId());
                    viewHolder.itemContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_222222));
                }else {
                    // Only ids "1" to "5" map to an analytics event; any other id is still
                    // selected, just not logged.
                    if ("1".equals(item.getId())) {
                        ClickUtils.umengClickEvent(mContext, UmengClicks.EVENT_COURSE_EXPLAIN_BREEZING);
                    } else if ("2".equals(item.getId())) {
                        ClickUtils.umengClickEvent(mContext, UmengClicks.EVENT_COURSE_CRY);
                    } else if ("3".equals(item.getId())) {
                        ClickUtils.umengClickEvent(mContext, UmengClicks.EVENT_COURSE_LITTLE);
                    } else if ("4".equals(item.getId())) {
                        ClickUtils.umengClickEvent(mContext, UmengClicks.EVENT_COURSE_NO);
                    } else if ("5".equals(item.getId())) {
                        ClickUtils.umengClickEvent(mContext, UmengClicks.EVENT_COURSE_OTHER_QUESTION);
                    }

                    cbItem.setChecked(true);
                    checkedList.add(item.getId());
                    viewHolder.itemContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_feca32));
                }
            }
        });



        viewHolder.itemCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this runs the CheckBox has already toggled itself, so isChecked()
                // reports the new state: checked adds the id, unchecked removes it.
                if (cbItem.isChecked()){
                    checkedList.add(item.getId());
                    viewHolder.itemContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_feca32));
                }else {
                    checkedList.remove(item.getId());
                    viewHolder.itemContent.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
            }
        });

    }

    public List<String> getCheckedList(){
        return checkedList;
    }
}
