/*
 * Builds the grid of share targets inside a share dialog and turns taps into (view, position, id)
 * callbacks on its own Listener. The init block picks the column count and the item list from the
 * dialog's ShareType, passes the list to a ShareAdapter and registers this holder as the adapter's
 * listener. onViewClick then looks up the tapped id in shareList by position, and toShareType
 * turns such an id into a ShareHelper.Platform.
 */
package com.melnovia.teach.utils.share

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseViewHolder

class ShareViewHolder(view: View, type: ShareDialog.ShareType) : BaseViewHolder(view), BaseAdapter.Listener {

    companion object {
        const val TYPE_WX_ID = 1001
        const val TYPE_WECHAT_ID = 1002
        const val TYPE_SINA_ID = 1003
        const val TYPE_QQ_ID = 1004
        const val TYPE_CREATE_IMG_ID = 1005
        const val TYPE_SAVE_IMG_ID = 1006

        /**
         * Ids 1001 to 1004 map to their own platform, while TYPE_CREATE_IMG_ID, TYPE_SAVE_IMG_ID
         * and any other value fall through to QQ.
         */
        fun toShareType(type :Int): ShareHelper.Platform{
            return when(type){
                TYPE_WX_ID -> ShareHelper.Platform.WX
                TYPE_WECHAT_ID -> ShareHelper.Platform.WX_CIRCLE
                TYPE_SINA_ID -> ShareHelper.Platform.WB
                TYPE_QQ_ID -> ShareHelper.Platform.QQ
                else ->  ShareHelper.Platform.QQ
            }
        }
    }

    var listener: Listener? = null
    /**
     * Holds the four platform entries in a fixed order. init may insert an image action at index
     * 0, which shifts every platform one position to the right.
     */
    val shareList = arrayListOf(
            Share(R.drawable.share_wx_press, "微信好友", TYPE_WX_ID),
            Share(R.drawable.share_wechat_press, "朋友圈", TYPE_WECHAT_ID),
            Share(R.drawable.share_sina_press, "微博", TYPE_SINA_ID),
            Share(R.drawable.share_qq_press, "QQ好友", TYPE_QQ_ID)
    )
    lateinit var adapter: ShareAdapter

    init {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Every type but DEFAULT gets five columns, and DEFAULT gets four.
        recyclerView.layoutManager = GridLayoutManager(view.context, if (type != ShareDialog.ShareType.DEFAULT) 5 else 4)
        adapter = ShareAdapter()
        when (type) {
            ShareDialog.ShareType.CREATE_IMG -> {
                shareList.add(0, Share(R.drawable.share_create_press, "生成图片", TYPE_CREATE_IMG_ID))
                adapter.setData(shareList)
            }
            ShareDialog.ShareType.SAVE_IMG -> {
                shareList.add(0, Share(R.drawable.share_save_press, "保存图片", TYPE_SAVE_IMG_ID))
                adapter.setData(shareList)
            }
            ShareDialog.ShareType.OLYLE_WEIXIN ->{
                // Keeps the first two entries, the two WX ids. Because subList is a view of
                // shareList, positions still index the same entries in onViewClick.
                val subList = shareList.subList(0,2)
                adapter.setData(subList)
            }
            else -> {
                adapter.setData(shareList)
            }
        }
        adapter.listener = this
        recyclerView.adapter = adapter
        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            // Cancel reports position 0 with id 0, which matches no share constant.
            listener?.onItemClick(it, 0, 0)
        }
    }

    override fun onViewClick(position: Int, view: View) {
        // The adapter's data is shareList or a prefix of it, so position indexes the same entry;
        // for example, with CREATE_IMG, position 1 gives TYPE_WX_ID.
        listener?.onItemClick(view, position, shareList[position].id)
    }

    override fun onItemClick(position: Int) {
    }

    interface Listener {
        fun onItemClick(view: View, position: Int, id: Int)
    }
}
