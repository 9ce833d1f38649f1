/*
 * Shows expectation options as toggleable answers and reports which are chosen. Selection lives in
 * selectMap, keyed by adapter position, with 1 meaning selected. onBindViewHolder reads the map to
 * style each row, clicks flip the entries, and getSelectResult and getSelectIds read them back.
 * Because the keys are positions, setData does not clear or shift the selection, and the map
 * supplied by setSelectMap is used directly.
 */
package com.calvevan.usermodule.ui.newguide.question;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.ExperienceBean;
import com.calvevan.usermodule.ui.guide.pickupinformation.questionone.GuideThreeViewHolder;
import com.melnovia.teach.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionAdapter extends RecyclerView.Adapter {
    private List<ExperienceBean> mListData = new ArrayList<>();

    private Context mContext;
    private RecyclerViewItemClickListener itemClickListener;
    private Map<Integer, Integer> selectMap = new HashMap<>();

    public QuestionAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.user_item_question, parent,
                false);
        return new GuideThreeViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GuideThreeViewHolder guideThreeViewHolder = (GuideThreeViewHolder) holder;
        // Missing keys and any value other than 1 count as unselected.
        if (selectMap.get(position) != null && selectMap.get(position) == 1) {
            guideThreeViewHolder.tvAnswer.setSelected(true);
            guideThreeViewHolder.tvAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            guideThreeViewHolder.tvAnswer.setSelected(false);
            guideThreeViewHolder.tvAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.color_bababa));
        }
        guideThreeViewHolder.tvAnswer.setText(mListData.get(position).getExpectName());
        guideThreeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling happens only when a click listener is set; without one, taps change
                // nothing.
                if (itemClickListener != null) {
                    if (selectMap.get(position) != null && selectMap.get(position) == 1){
                        selectMap.put(position,0);
                    }else {
                        selectMap.put(position,1);
                    }
                    // The full rebind runs before the callback, so the listener already sees the
                    // new selection through getSelectIds.
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(v, position, mListData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mListData is created non-null and never reassigned, so in practice this returns its
        // size.
        return (mListData == null) ? 0 : mListData.size();
    }

    /**
     * Replaces the items; a null list leaves the adapter empty, because addData ignores it.
     */
    public void setData(List<ExperienceBean> list) {
        mListData.clear();
        addData(list);
    }

    public void addData(List<ExperienceBean> list) {
        if (list == null) return;
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(RecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public List<ExperienceBean> getSelectResult() {
        List<ExperienceBean> result = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            Integer state = selectMap.get(i);
            if (state != null && state == 1) {
                result.add(mListData.get(i));
            }
        }
        return result;
    }

    /**
     * Joins the ids of selected rows in position order with commas; for example, rows 0 and 2
     * selected with ids 5 and 9 give "5,9". No selection yields an empty string.
     */
    public String getSelectIds() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < getItemCount(); i++) {
            Integer state = selectMap.get(i);
            if (state != null && state == 1) {
                if (result.length() > 0)
                    result.append(",");
                result.append(mListData.get(i).getId());
            }
        }
        return result.toString();
    }

    /**
     * The map is stored, not copied, so the caller's later writes to it change what is shown as
     * selected.
     */
    public void setSelectMap(Map<Integer, Integer> selectMap) {
        this.selectMap = selectMap;
    }
}
