/*
 * Shows a grouped vaccine schedule in which each group is a VaccineListBean headed by the month of
 * age it is due, with its GrowthVaccineBean items as children. The base adapter maps flat
 * positions to groups and children and calls the bind methods below with both indexes. A child
 * with an inoculation time is drawn as done. A child without one is drawn greyed, and a tap on it
 * goes to the registered listener once the baby is old enough, so the caller can record it.
 */
package com.calvevan.usermodule.ui.babyarchives.vaccineinfo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.calvevan.corecomponent.model.entities.GrowthVaccineBean;
import com.calvevan.corecomponent.model.entities.VaccineListBean;
import com.calvevan.usermodule.ui.me.collection.adapter.GroupRecyclerAdapter;
import com.calvevan.usermodule.ui.me.collection.adapter.GroupViewHolder;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.BabyInfoBean;

import java.util.List;

public class VaccineAdapter extends GroupRecyclerAdapter<VaccineListBean, GroupViewHolder, VaccineItemViewHolder> {

    private Context mContext;
    /**
     * Optional; taps on unfinished items do nothing until it is set.
     */
    private OnAddVaccineItemInfoListener listener;


    public VaccineAdapter(List<VaccineListBean> vaccineListBeanList, Context mContext) {
        super(vaccineListBeanList);
        this.mContext = mContext;
    }

    @Override
    protected GroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_collection_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    protected VaccineItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_item_vaccine_info, parent, false);
        return new VaccineItemViewHolder(view);
    }

    @Override
    protected void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition) {
        // Month 0 reads as birth and any positive month as "N月龄"; a negative month writes no text.
        if (getGroup(groupPosition).getInoculabilityMonth() >= 0) {
            if (getGroup(groupPosition).getInoculabilityMonth() == 0) {
                holder.tvGroupTime.setText("出生");
            } else {
                holder.tvGroupTime.setText(getGroup(groupPosition).getInoculabilityMonth() + "月龄");
            }
        }
    }

    @Override
    protected void onBindChildViewHolder(final VaccineItemViewHolder holder, final int groupPosition, int childPosition) {
        if (getGroup(groupPosition).getGrowthVaccineList().get(childPosition) != null) {
            final GrowthVaccineBean bean = getGroup(groupPosition).getGrowthVaccineList().get(childPosition);
            if (bean != null) {
                // Hidden first because holders are reused; only the value "1" shows the required
                // mark.
                holder.ivIsMust.setVisibility(View.GONE);
                if (bean.getIsMust() != null && !"".equals(bean.getIsMust())) {
                    if ("1".equals(bean.getIsMust())) {
                        holder.ivIsMust.setVisibility(View.VISIBLE);
                    }
                }
                if (bean.getName() != null && !"".equals(bean.getName())) {
                    holder.tvVaccineName.setText(bean.getName());
                }


                // The time is read as epoch milliseconds and shown as a date, and non-numeric text
                // is shown as it is; any non-empty time counts as completed.
                if (!TextUtil.isEmpty(bean.getInoculabilityTime())) {
                    try {
                        holder.tvVaccineTime.setText(TimeUtil.long2DataYmd(Long.valueOf(bean.getInoculabilityTime())));
                    } catch (NumberFormatException e) {
                        holder.tvVaccineTime.setText(bean.getInoculabilityTime());
                    }
                    holder.llTimeInfo.setVisibility(View.VISIBLE);
                    holder.tvVaccineName.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    holder.ivComplete.setImageResource(R.drawable.icon_course_pay_select);
                } else {
                    //未完成
                    holder.ivComplete.setImageResource(R.drawable.user_icon_plan_no_complete);
                    holder.llTimeInfo.setVisibility(View.GONE);
                    holder.tvVaccineName.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                }

                // Completed items ignore taps.
                holder.llVaccineInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtil.isEmpty(bean.getInoculabilityTime())) {
                            if (listener != null) {
                                // Read at tap time and mapped back to a group and child by the
                                // base adapter, so the position matches what is on screen at that
                                // moment.
                                final int adapterPosition = holder.getAdapterPosition();
                                final Position groupChildPosition = getGroupChildPosition(adapterPosition);
                                BabyInfoBean babyInfoBean = AccountManager.INSTANCE.getBaby().getValue();
                                if (babyInfoBean != null) {
                                    // For example, a vaccine due at 6 months with a 4-month-old
                                    // baby shows the toast instead of calling onAdd; with no
                                    // current baby, nothing happens.
                                    if (getGroup(groupPosition).getInoculabilityMonth() <= babyInfoBean.getBabyMonth()) {
                                        listener.onAdd(bean, groupChildPosition, adapterPosition);
                                    } else {
                                        ToastUtil.showShort("还没到接种时间哦！");
                                    }
                                }
                            }
                        }
                    }
                });
            }

        }
    }

    @Override
    protected int getChildCount(VaccineListBean vaccineListBean) {
        // Each group adds one row per vaccine in its list.
        return vaccineListBean.getGrowthVaccineList().size();
    }

    public void setListener(OnAddVaccineItemInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped vaccine with its group/child position and its flat adapter position.
     */
    public interface OnAddVaccineItemInfoListener {
        void onAdd(GrowthVaccineBean bean, Position groupChildPosition, int adapterPosition);
    }
}
