/*
 * Shows Share options as rows inflated from row_share_layout and fills each row's image and text
 * through its ViewHolder. onBind hands the item to the data setter. The setter redraws the row
 * only when the new item differs from the one already held, so binding the same object again does
 * nothing.
 */
package com.melnovia.teach.utils.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter

class ShareAdapter :BaseAdapter<Share,ShareAdapter.ViewHolder>(){

  override fun onCreateViewHolder(parent:ViewGroup,viewType:Int):ViewHolder{
    val itemView=LayoutInflater.from(parent.context).inflate(R.layout.row_share_layout,parent,false)
    return ViewHolder(itemView)
  }

  override fun areItemContentsTheSame(oldData:Share,newData:Share):Boolean{
    // Compares only img, so two items with the same image but different text count as having the
    // same contents.
    return oldData.img==newData.img
  }

  class ViewHolder(itemView:View):BaseAdapter.ViewHolder<Share>(itemView){
    init{
      itemView.findViewById<ImageView>(R.id.img).setOnClickListener(this)
    }

    override fun onRecycled(){
    }

    override fun onBind(data:Share){
      this.data=data
    }

    var data:Share?=null
      set(value){
        if(field!=value){
          field=value
          contentUpdate()
        }
      }

    private fun contentUpdate(){
      data?.let{
        // A zero or negative id is skipped, which leaves the image the recycled row showed before.
        if(it.img>0) itemView.findViewById<ImageView>(R.id.img).setImageResource(it.img)
        itemView.findViewById<TextView>(R.id.text).text=it.text
      }
    }
  }
}
