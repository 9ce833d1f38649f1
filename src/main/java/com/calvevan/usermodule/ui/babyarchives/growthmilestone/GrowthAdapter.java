/*
 * Outer list adapter for milestone groups: each row shows an age-range label and a nested
 * RecyclerView whose own GrowthItemAdapter lists that group's milestones. Data arrives through
 * setGrowthLandmarks, and the click listener set here is passed to every nested adapter so item
 * taps reach the host.
 */
package com.calvevan.usermodule.ui.babyarchives.growthmilestone;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvevan.corecomponent.model.entities.GrowthLandmarksBean;
import com.calvevan.corecomponent.model.entities.GrowthLandmarksInfo;
import com.calvevan.usermodule.ui.lookatvideo.lookvideoindex.IndexItem.IndexItemListener;
import com.melnovia.teach.R;

import java.util.ArrayList;
import java.util.List;

public class GrowthAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives.
     */
    private List<GrowthLandmarksInfo> growthLandmarksInfoList = new ArrayList<>();
    private Context mContext;
    private IndexItemListener listener;

    public GrowthAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GrowthViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_growth_milestone,
                parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GrowthViewHolder) {
            bindGrowthViewHolder((GrowthViewHolder) holder, position);
        }
    }

    private void bindGrowthViewHolder(GrowthViewHolder holder, int position) {
        if (growthLandmarksInfoList != null && growthLandmarksInfoList.size() > 0) {
            // An upper month of "0" marks the birth group, labelled 出生; otherwise the label joins
            // both bounds, so lower 1 and upper 3 gives 1-3个月龄.
            if ("0".equals(growthLandmarksInfoList.get(position).getUpperMonth())) {
                holder.tvAge.setText("出生");
            } else {
                holder.tvAge.setText(growthLandmarksInfoList.get(position).getLowerMonth() + "-" + growthLandmarksInfoList.get(position).getUpperMonth() + "个月龄");
            }

            List<GrowthLandmarksBean> growthLandMarkList = growthLandmarksInfoList.get(position).getGrowthLandMarkList();
            // A fresh nested adapter is built on every bind, so a recycled row never shows another
            // group's milestones; the listener is read at bind time, so rows bound before
            // setListener keep the old value.
            GrowthItemAdapter growthItemAdapter = new GrowthItemAdapter(mContext);
            growthItemAdapter.setmRecyclerView(holder.mRecyclerView);
            growthItemAdapter.setData(growthLandMarkList);
            growthItemAdapter.setListener(listener);
            holder.mRecyclerView.setAdapter(growthItemAdapter);
        }

    }

    @Override
    public int getItemCount() {
        return growthLandmarksInfoList.size();
    }

    public void setGrowthLandmarks(List<GrowthLandmarksInfo> growthLandmarksInfos) {
        // Clears and notifies first, then delegates; a null argument therefore leaves the list
        // empty rather than keeping old rows.
        growthLandmarksInfoList = new ArrayList<>();
        notifyDataSetChanged();
        addGrowthLandmarks(growthLandmarksInfos);
    }

    public void addGrowthLandmarks(List<GrowthLandmarksInfo> growthLandmarksInfos) {
        if (growthLandmarksInfos == null) {
            return;
        }

        // Replaces the held list with the caller's list instead of appending, and keeps that same
        // reference, so later changes to the caller's list appear on the next bind.
        growthLandmarksInfoList = growthLandmarksInfos;

        notifyDataSetChanged();

    }

    public void setListener(IndexItemListener listener) {
        this.listener = listener;
    }
}
