/*
 * Shows collected news items in a grouped RecyclerView list, where each group header carries a
 * text key and each child row shows one CollectionBean. The base GroupRecyclerAdapter calls this
 * class to create and bind header and child holders and to count the children of each group. Later
 * pages arrive through add. A page whose first group has the same key as the last group on screen
 * is folded into that group before its remaining groups are appended.
 */
package com.calvevan.usermodule.ui.me.collection.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.model.entities.CollectionUseBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.adapter.NewsViewHolder;
import com.calvevan.usermodule.ui.me.collection.adapter.GroupRecyclerAdapter;
import com.calvevan.usermodule.ui.me.collection.adapter.GroupViewHolder;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.model.CollectionBean;

import java.util.List;

public class NewsCollectionAdapter extends GroupRecyclerAdapter<CollectionUseBean, GroupViewHolder, NewsViewHolder> {

    /**
     * Used to inflate both row layouts and as the context for loading cover images.
     */
    private Context mContext;

    public NewsCollectionAdapter(List<CollectionUseBean> groups, Context mContext) {
        super(groups);
        this.mContext = mContext;
    }

    @Override
    protected GroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View itemVeiw = View.inflate(mContext, R.layout.user_collection_group, null);
        GroupViewHolder holder = new GroupViewHolder(itemVeiw);
        return holder;
    }

    @Override
    protected NewsViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemVeiw = View.inflate(mContext, R.layout.user_news_collection, null);
        NewsViewHolder holder = new NewsViewHolder(itemVeiw);
        return holder;
    }

    @Override
    protected void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition) {
        // The group key is passed through TimeUtil.timeFormat2 before it is shown in the header.
        String time = TimeUtil.timeFormat2(getGroup(groupPosition).getData());
        holder.tvGroupTime.setText(time);
    }

    @Override
    protected void onBindChildViewHolder(NewsViewHolder holder, int groupPosition, int childPosition) {
        // A null child returns without binding, so the holder keeps whatever it last showed.
        if (getGroup(groupPosition).collectionBeans.get(childPosition) == null) {
            return;
        }
        CollectionBean collectionBean = getGroup(groupPosition).collectionBeans.get(childPosition);
        if (collectionBean == null) return;
        if (collectionBean != null) {
            // The cover is loaded only for a non-empty URL, with user_deteil_default as the
            // drawable passed alongside it. The title below is likewise set only when it is
            // non-empty.
            if (collectionBean.getCoverUrl() != null && !"".equals(collectionBean.getCoverUrl())) {
                ImageLoader.with(mContext, holder.ivNewsCover, collectionBean.getCoverUrl(), R.drawable.user_deteil_default);
            }

            if (!"".equals(collectionBean.getTitle()) && collectionBean.getTitle() != null) {
                holder.tvNewsTitle.setText(collectionBean.getTitle());
            }

            // The target range is shown only when both month bounds are present. For example,
            // lower "3" and upper "6" give "3-6个月". Otherwise the text is cleared, so a reused row
            // does not keep an older range.
            if (!TextUtil.isEmpty(collectionBean.getLowerMonth()) && !TextUtil.isEmpty(collectionBean.getUpperMonth()))
                holder.tvNewsTarget.setText(collectionBean.getLowerMonth() + "-" + collectionBean.getUpperMonth() + "个月");
            else
                holder.tvNewsTarget.setText("");
        }
    }

    @Override
    protected int getChildCount(CollectionUseBean group) {
        // The child count of a group is the size of its collectionBeans list.
        return group.collectionBeans.size();
    }

    @Override
    public void add(List<CollectionUseBean> items) {
        if (items == null) return;
        // This is the merge case: the first incoming group continues the last shown group when
        // their keys are equal. For example, shown groups [A, B] and incoming [B', C] become [A,
        // B+B', C].
        if (mGroups.get(mGroups.size() - 1).getData().equals(items.get(0).getData())) {
            List<CollectionBean> collectionBeans = mGroups.get(mGroups.size() - 1).collectionBeans;
            collectionBeans.addAll(items.get(0).getCollectionBeans());
            // The last group is replaced by a new bean that holds the combined list.
            CollectionUseBean itemBean = new CollectionUseBean(items.get(0).data, collectionBeans);
            mGroups.set(mGroups.size() - 1, itemBean);
            // Groups after the first are appended as they are.
            if (items.size() - 1 > 0) {
                mGroups.addAll(items.subList(1, items.size()));
            }
            notifyDataSetChanged();
        } else {
            super.addGroups(items);
        }
    }
}
