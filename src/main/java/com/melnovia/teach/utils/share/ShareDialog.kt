/*
 * Shows the share layout, built by ShareViewHolder for the given ShareType, as a dialog pinned to
 * the bottom-start corner and stretched to the full screen width. Window flags decide whether the
 * screen behind is dimmed. SAVE_IMG mode also stops the dialog closing on outside touches and
 * stops it taking focus.
 */
package com.melnovia.teach.utils.share

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.melnovia.teach.R
import com.melnovia.teach.utils.DeviceUtil
import com.melnovia.teach.view.BaseDialog

class ShareDialog(context:Context,type:ShareType,backgroundDimEnabled:Boolean):BaseDialog(context,R.style.MyDialogStyle){
  val shareViewHolder:ShareViewHolder

  enum class ShareType{
    CREATE_IMG,SAVE_IMG,DEFAULT,OLYLE_WEIXIN
  }

  init{
    val view=LayoutInflater.from(context).inflate(R.layout.layout_share_dialog,null,false)
    shareViewHolder=ShareViewHolder(view,type)
    setContentView(shareViewHolder.view)
    // Measures the content with no size limits, so the view has a measured size before the window
    // layout is set.
    shareViewHolder.view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED))
    val window=window
    // getWindow() can return null, and in that case none of the window settings below are applied.
    if(null!=window){
      window.setGravity(Gravity.BOTTOM or Gravity.START)
      window.setLayout(DeviceUtil.screenSize.width,ViewGroup.LayoutParams.WRAP_CONTENT)
      window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
      if(backgroundDimEnabled){
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
      }else{
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
      }
      if(type==ShareType.SAVE_IMG){
        setCanceledOnTouchOutside(false)
        // Adds FLAG_NOT_FOCUSABLE, so the flags added above are still in them.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
      }
    }
  }
}
