/*
 * Binds collected items to a grouped list. Each CollectionUseBean is one group whose header shows
 * its getData() value passed through TimeUtil.timeFormat2, and its collectionBeans list supplies
 * the child rows. The base GroupRecyclerAdapter calls the create and bind hooks here and asks
 * getChildCount for each group's size. The stored context is used both to inflate rows and to load
 * images.
 */
package com.calvevan.usermodule.ui.me.collection.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.model.entities.CollectionUseBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.me.collection.adapter.GroupRecyclerAdapter;
import com.calvevan.usermodule.ui.me.collection.adapter.GroupViewHolder;
import com.melnovia.teach.R;
import com.melnovia.teach.model.CollectionBean;

import java.util.List;

public class DynamicCollectionAdapter extends GroupRecyclerAdapter<CollectionUseBean, GroupViewHolder, DynamicCollectionViewHolder> {
    private Context mContext;

    public DynamicCollectionAdapter(List groups, Context mContext) {
        super(groups);
        this.mContext = mContext;
    }

    @Override
    protected GroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        // Inflating with a null root ignores the parent's layout parameters, so the root's XML
        // layout params are not applied.
        View view = View.inflate(mContext, R.layout.user_collection_group, null);
        return new GroupViewHolder(view);
    }

    @Override
    protected DynamicCollectionViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.user_collection_dynamic, null);
        return new DynamicCollectionViewHolder(view);
    }

    @Override
    protected void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition) {
        holder.tvGroupTime.setText(TimeUtil.timeFormat2(getGroup(groupPosition).getData()));
    }

    @Override
    protected void onBindChildViewHolder(DynamicCollectionViewHolder holder, int groupPosition, int childPosition) {
        // A null child entry binds nothing, so a recycled holder keeps showing whatever it was
        // last bound with.
        if (getGroup(groupPosition).collectionBeans.get(childPosition) != null) {
            CollectionBean bean = getGroup(groupPosition).collectionBeans.get(childPosition);
            if (bean != null) {
                // Cover and author photo are loaded by URL, with the same default drawable passed
                // for both.
                ImageLoader.with(mContext, holder.ivCover, bean.getCoverUrl(), R.drawable.user_deteil_default);
                ImageLoader.with(mContext, holder.ivUserCover, bean.getAuthorPhoto(), R.drawable.user_deteil_default);
                holder.tvTitle.setText(bean.getTitle());
                holder.tvUserName.setText(bean.getAuthorName());
            }
        }

    }

    @Override
    protected int getChildCount(CollectionUseBean collectionUseBean) {
        // The child count is the size of the group's list, so every group must carry a non-null
        // collectionBeans list.
        return collectionUseBean.collectionBeans.size();
    }
}
