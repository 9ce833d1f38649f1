/*
 * Recycler adapter base that keeps its items in an AsyncListDiffer, so setData diffs on a
 * background thread and dispatches item updates to this adapter. Items count as the same when
 * equals holds, and as unchanged by reference unless a subclass overrides areItemContentsTheSame.
 * The single listener is given to each holder on bind and removed on recycle. Holders report
 * whole-item clicks through onItemClick, and clicks on child views that use the holder as their
 * click listener through onViewClick.
 */
package com.melnovia.teach.ui

import android.support.v7.recyclerview.extensions.AsyncListDiffer
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import java.util.LinkedList

abstract class BaseAdapter<T, VH: BaseAdapter.ViewHolder<T>> : RecyclerView.Adapter<VH>() {

    private val diffCallback = object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return areItemContentsTheSame(oldItem, newItem)
        }

    }

    /**
     * Passing this adapter lets the differ send inserts, removes and moves to it; binding and
     * counting read currentList.
     */
    protected val differ = AsyncListDiffer<T>(this, diffCallback)

    var listener: Listener? = null

    /**
     * The JVM name avoids a clash with the setter generated for the listener property.
     */
    @JvmName("putListener")
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setData(data: List<T>?) {
        // A copy is submitted, so later edits to the caller's list do not reach the differ; null
        // empties the list.
        differ.submitList(data?.let { LinkedList(it) })
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.listener = listener
        holder.onBind(differ.currentList[position])
    }

    override fun onViewRecycled(holder: VH) {
        holder.onRecycled()
        holder.listener = null
    }

    /**
     * Identity by default, so an equal but new object is bound again.
     */
    protected open fun areItemContentsTheSame(oldData: T, newData: T): Boolean {
        return oldData === newData
    }

    interface Listener {
        fun onItemClick(position: Int)

        fun onViewClick(position: Int, view: View)
    }

    abstract class ViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var listener: Listener? = null
        override fun onClick(v: View?) {
            if (null != v && null != listener) {
                val position = adapterPosition
                listener!!.onViewClick(position, v)
            }
        }

        abstract fun onBind(data: T)

        abstract fun onRecycled()

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (null != listener) {
                        val position = adapterPosition
                        listener!!.onItemClick(position)
                    }
                }

            })
        }
    }

    companion object {
        /**
         * 标题条目的viewType
         */
        val ITEM_TITLE_TYPE = 11
    }
}
