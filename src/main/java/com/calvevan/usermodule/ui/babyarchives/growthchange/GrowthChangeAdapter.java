/*
 * Shows growth change entries, one row per GrowthChangeBean with its date, the baby's age at that
 * date, its content, and a flag decided by TimeUtil.IsToday. Page results come in through
 * setGrowthChangeBeanList, which can replace the list, or addGrowthChangeBeanList, which appends.
 * Given a non-null list, both redraw every row.
 */
package com.calvevan.usermodule.ui.babyarchives.growthchange;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.model.entities.GrowthChangeBean;
import com.melnovia.teach.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * * 成长变化
 */
public class GrowthChangeAdapter extends RecyclerView.Adapter {
    /**
     * Backing list for getItemCount and binding; it starts empty and is changed only through the
     * two list methods, which notify the RecyclerView.
     */
    private List<GrowthChangeBean> growthChangeBeanList = new ArrayList<>();

    private Context mContext;

    public GrowthChangeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GrowthChangeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_growthchange_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only GrowthChangeViewHolder is ever created, so this check always passes.
        if (holder instanceof GrowthChangeViewHolder) {

            bindGrowthViewHolder((GrowthChangeViewHolder) holder, position);
        }
    }

    private void bindGrowthViewHolder(GrowthChangeViewHolder holder, int position) {
        if (growthChangeBeanList != null && growthChangeBeanList.size() > 0) {
            try {
                // The flag shows only when IsToday returns 0. A ParseException is printed and
                // leaves the flag as the recycled row had it, while the other fields still bind.
                int status = TimeUtil.IsToday(growthChangeBeanList.get(position).getActiveDate());
                if (status == 0) {
                    holder.tvFlag.setVisibility(View.VISIBLE);
                } else {
                    holder.tvFlag.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tvTime.setText(growthChangeBeanList.get(position).getActiveDate());
            // Age runs from the birthday up to the entry's active date, not up to today.
            holder.tvAge.setText("宝宝" + TimeUtil.getAge(growthChangeBeanList.get(position).getBirthday(), growthChangeBeanList.get(position).getActiveDate()));
            holder.tvContent.setText(growthChangeBeanList.get(position).getContent());
        }

    }

    @Override
    public int getItemCount() {
        return growthChangeBeanList.size();
    }

    /**
     * When both the current list and the new one are non-empty, the new items replace the shown
     * ones, so page 0 asked for again is not shown twice. Otherwise they are appended.
     */
    public void setGrowthChangeBeanList(List<GrowthChangeBean> growthChangeBeanList) {
        if (this.growthChangeBeanList != null && this.growthChangeBeanList.size() > 0
                && growthChangeBeanList != null && growthChangeBeanList.size() > 0) {
            this.growthChangeBeanList.clear();
        }
        this.addGrowthChangeBeanList(growthChangeBeanList);
    }

    public void addGrowthChangeBeanList(List<GrowthChangeBean> growthChangeBeanList) {
        // A null list changes nothing and skips the notify; an empty one still triggers a full
        // redraw.
        if (growthChangeBeanList == null) {
            return;
        }
        if (this.growthChangeBeanList == null) {
            this.growthChangeBeanList = new ArrayList<>();
        }

        this.growthChangeBeanList.addAll(growthChangeBeanList);
        this.notifyDataSetChanged();
    }
}
