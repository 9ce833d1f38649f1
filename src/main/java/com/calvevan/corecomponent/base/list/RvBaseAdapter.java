/*
 * A generic RecyclerView adapter that owns the item list, inflates one fixed layout for every row,
 * and passes each holder plus its item to the subclass's onConvert. Subclasses supply
 * createViewHolder and onConvert. Data changes go through setData, addData and deleteItem, which
 * change the internal list and notify the RecyclerView. Clicks are not wired here: subclasses call
 * onItemClick, which forwards to the listener when one is set.
 */
package com.calvevan.corecomponent.base.list;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RvBaseAdapter<D, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH>{

    //数据列表
    private List<D> mListData;

    //上下文
    public Context mContext;

    //item的layout
    private int mLayoutResId;

    //item的点击事件监听
    private RecyclerViewItemClickListener<D> itemClickListener;


    public RvBaseAdapter(Context context, @LayoutRes int layoutResId) {
        mContext = context;
        mLayoutResId = layoutResId;
        // The list is created once and never replaced, so getListData always returns this same
        // live list.
        mListData = new ArrayList<>();
    }

    protected abstract VH createViewHolder(View view);

    /**
     * 编写样式，绑定视图，填充数据
     *
     * @param holder ViewHolder
     * @param data   D类型数据
     * @param position position
     */
    protected abstract void onConvert(VH holder, D data,int position);


    /**
     * 设置item点击事件监听
     *
     * @param itemClickListener item点击事件监听
     */
    public void setItemClickListener(RecyclerViewItemClickListener<D> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * item点击事件
     *
     * @param itemView view
     * @param position position
     */
    public void onItemClick(View itemView, int position, D data) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, position, data);
        }
    }

    /**
     * item点击事件
     *
     * @param position position
     */
    public void onItemClick(int position, D data) {
        // The view argument is null for this overload, so listeners must not rely on it.
        this.onItemClick(null, position, data);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and the parent only
        // supplies layout params.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        return createViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // position must lie within the list, or get throws IndexOutOfBoundsException.
        D entity = mListData.get(position);
        onConvert(holder, entity,position);
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }


    //==============================================数据操作=========================================================//

    /**
     * 设置数据
     */
    public void setData(List<D> data) {
        // Clearing first makes the new items replace the old rows, and addData sends the change
        // notification.
        mListData.clear();
        addData(data);
    }

    /**
     * 添加数据
     */
    public void addData(List<D> data) {
        if (data == null) return;
        mListData.addAll(data);
        // notifyDataSetChanged rebinds every row and plays no per-item animation.
        notifyDataSetChanged();
    }

    /**
     * 添加一个数据
     */
    public void addData(D data) {
        if (data == null) return;
        mListData.add(data);
        notifyDataSetChanged();
    }

    /**
     * 添加数据item
     */
    public void addData(int position, D data) {
        if (data == null) return;
        // position must be between 0 and size inclusive, otherwise List.add throws.
        mListData.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * 移除数据
     */
    public void deleteItem(int position) {
        // Positions at or past the end are ignored. For example, with 3 items a request for
        // position 3 does nothing.
        if (mListData != null && position < mListData.size()) {
            mListData.remove(position);
            // Only the removed row is animated, and every later row's position shifts down by one.
            notifyItemRemoved(position);
        }
    }

    /**
     * 获取数据
     */
    public List<D> getListData() {
        // Callers who change this list directly must call a notify method themselves.
        return mListData;
    }
}
