/*
 * Carries the content of one share (title, text, image sources, video and action links, id) so it
 * can pass between Android components as a Parcelable. The parcel constructor must read the fields
 * in exactly the order writeToParcel writes them: three strings, one int, then four more strings.
 * Changing the order on one side only would shift every field after the change.
 */
package com.melnovia.teach.utils.share

import android.os.Parcel
import android.os.Parcelable

class ShareBean():Parcelable{
  var title:String?=null
  var text:String?=null
  var imageUrl:String?=null
  var imageResId:Int=0
  var videoUrl:String?=null
  var actionUrl:String?=null
  var imageFile: String?=null
  var id:String?=null

  override fun writeToParcel(dest: Parcel?,flags: Int){
    dest?.writeString(title)
    dest?.writeString(text)
    dest?.writeString(imageUrl)
    dest?.writeInt(imageResId)
    dest?.writeString(videoUrl)
    dest?.writeString(actionUrl)
    dest?.writeString(imageFile)
    dest?.writeString(id)
  }

  override fun describeContents():Int{
    return 0
  }

  constructor(parcel:Parcel):this(){
    title=parcel.readString()
    text=parcel.readString()
    imageUrl=parcel.readString()
    imageResId=parcel.readInt()
    videoUrl=parcel.readString()
    actionUrl=parcel.readString()
    imageFile=parcel.readString()
    id=parcel.readString()
  }

  /**
   * Named CREATOR so Android can find it when it rebuilds a ShareBean from a Parcel.
   */
  companion object CREATOR:Parcelable.Creator<ShareBean>{
    override fun createFromParcel(parcel:Parcel):ShareBean{
      return ShareBean(parcel)
    }

    override fun newArray(size:Int):Array<ShareBean?>{
      return arrayOfNulls(size)
    }
  }
}
