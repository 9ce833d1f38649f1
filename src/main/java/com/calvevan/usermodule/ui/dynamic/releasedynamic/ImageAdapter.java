/*
 * Shows the media picked for a new post, followed by a placeholder entry: an empty path with
 * picture type "-1". addData inserts picks before that placeholder, deleteItem removes one, and
 * resetData goes back to the placeholder alone. getListData returns the picks without
 * placeholders. Cell taps and delete taps go to the RecyclerViewItemClickListener, and at most
 * nine cells are shown.
 */
package com.calvevan.usermodule.ui.dynamic.releasedynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralledor.opensourcelibrary.pojo.LocalMedia;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private RecyclerViewItemClickListener<LocalMedia> itemClickListener;
    private List<LocalMedia> mListData;

    public ImageAdapter(Context mContext) {
        this.mContext = mContext;
        mListData = new ArrayList<>();
        // The list starts with the placeholder, and addData counts on it staying last.
        mListData.add(new LocalMedia("", "-1"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageViewHolder viewHolder = (ImageViewHolder) holder;
        final LocalMedia item = mListData.get(position);

        // The placeholder hides both the delete icon and the image; real entries show them and
        // load their path.
        if (TextUtils.isEmpty(item.getPath()) && "-1".equals(item.getPictureType())) {
            viewHolder.ivDelete.setVisibility(View.GONE);
            viewHolder.ivAll.setVisibility(View.GONE);
        } else {
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            viewHolder.ivAll.setVisibility(View.VISIBLE);
            ImageLoader.with(mContext, viewHolder.ivAll, item.getPath());
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. Each change calls notifyDataSetChanged, which
                // rebinds the cells with current positions.
                onItemClick(position, item);
            }
        });

        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is removed before the listener runs, and the listener gets null as the
                // item, so it learns only the position.
                deleteItem(position);
                if(itemClickListener != null){
                    itemClickListener.onItemClick(viewHolder.ivDelete,position,null);
                }
            }

        });

    }

    @Override
    public int getItemCount() {
        // Caps the count at nine. Eight picks plus the placeholder gives nine cells. With nine
        // picks the placeholder sits at index 9 and is not shown.
        return mListData.size() < 9 ? mListData.size() : 9;
    }

    /**
     * 清空列表数据
     */
    public void resetData() {
        if (mListData == null) {
            mListData = new ArrayList<>();
        }
        mListData.clear();
        mListData.add(new LocalMedia("", "-1"));
        notifyDataSetChanged();
    }

    /**
     * 填充数据列表
     */
    public void addData(List<LocalMedia> list) {
        if (list == null) {
            return;
        }
        // Inserting at size - 1 keeps the placeholder last: [placeholder] plus picks a and b
        // becomes [a, b, placeholder].
        mListData.addAll(mListData.size() - 1, list);
        notifyDataSetChanged();
    }

    /**
     * 删除当前项
     */
    public void deleteItem(int position) {
        // Positions past the end are ignored, and the last remaining entry is never removed.
        if (mListData != null && position < mListData.size() && mListData.size() > 1) {
            mListData.remove(position);
            notifyDataSetChanged();
        }
    }


    public void onItemClick(View v, int position, LocalMedia item) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position, item);
        }
    }

    public void onItemClick(int position, LocalMedia item) {
        // Cell taps reach the listener with a null view.
        onItemClick(null, position, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_item_release_dynamic_image, parent, false);
        return new ImageViewHolder(view);
    }

    public List<LocalMedia> getListData() {
        List<LocalMedia> newData = new ArrayList<>();
        for (LocalMedia mediaEntity : mListData) {
            // Drops nulls and every placeholder into a new list, so editing the result does not
            // change the adapter.
            if (mediaEntity != null && !"-1".equals(mediaEntity.getPictureType())) {
                newData.add(mediaEntity);
            }
        }
        return newData;
    }

    public void setItemClickListener(RecyclerViewItemClickListener<LocalMedia> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
