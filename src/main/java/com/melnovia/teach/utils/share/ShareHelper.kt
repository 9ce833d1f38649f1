/*
 * Sends share content to social platforms through the Umeng share SDK and reports the outcome as
 * an RxJava Single. Three public builders turn a ShareBean into a web link, a mini program card or
 * an image, each with a thumbnail taken from imageUrl or else imageResId. All of them pass the
 * result to one private method. That method starts a ShareAction on subscription and maps its
 * listener callbacks to success or error.
 */
package com.melnovia.teach.utils.share

import android.app.Activity
import com.ralledor.opensourcelibrary.utils.ClickUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.ShareContent
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.melnovia.teach.data.net.TeachException
import io.reactivex.Single
import com.ralledor.opensourcelibrary.utils.UmengClicks

object ShareHelper{
  enum class Platform{
    WX,WX_CIRCLE,QQ,QZONE,WB;

    /**
     * Maps each Platform to Umeng's SHARE_MEDIA; the listener below also uses this mapping to
     * ignore callbacks for other platforms.
     */
    fun toUMType():SHARE_MEDIA{
      return when(this){
        WX->SHARE_MEDIA.WEIXIN
        WX_CIRCLE->SHARE_MEDIA.WEIXIN_CIRCLE
        QQ->SHARE_MEDIA.QQ
        QZONE->SHARE_MEDIA.QZONE
        WB->SHARE_MEDIA.SINA
      }
    }
  }

  fun share(activity:Activity,platform:Platform,shareBean:ShareBean):Single<String>{
    val shareContent=ShareContent()
    shareContent.mText=shareBean.text
    val web=UMWeb(shareBean.actionUrl).apply{
      title=shareBean.title
      description=shareBean.text
      // A null or blank imageUrl falls back to the resource id imageResId, which is 0 when it was
      // never set.
      if(shareBean.imageUrl.isNullOrBlank()){
        thumb=UMImage(activity,shareBean.imageResId)
      }else{
        thumb=UMImage(activity,shareBean.imageUrl)
      }
    }
    shareContent.mMedia=web
    return share(activity,platform,shareContent)
  }

  fun shareSmallRoutine(activity:Activity,platform:Platform,shareBean:ShareBean):Single<String>{
    val shareContent=ShareContent()
    val web=UMMin(shareBean.actionUrl).apply{
      if(shareBean.imageUrl.isNullOrBlank()){
        thumb=UMImage(activity,shareBean.imageResId)
      }else{
        thumb=UMImage(activity,shareBean.imageUrl)
      }
      title=shareBean.title
      description=shareBean.text
      setPath("pages/view/labelList/index")
      userName="YOUR_MINI_PROGRAM_ID"
    }
    shareContent.mMedia=web
    return share(activity,platform,shareContent)
  }

  fun shareImage(activity:Activity,platform:Platform,shareBean:ShareBean):Single<String>{
    val shareContent=ShareContent()
    shareContent.mText=shareBean.text
    // The shared image itself comes from imageFile, while imageUrl or imageResId supply only its
    // thumbnail.
    val image=UMImage(activity,shareBean.imageFile).apply{
      title=shareBean.title
      description=shareBean.text
      if(shareBean.imageUrl.isNullOrBlank()){
        thumb=UMImage(activity,shareBean.imageResId)
      }else{
        thumb=UMImage(activity,shareBean.imageUrl)
      }
    }
    shareContent.mMedia=image
    return share(activity,platform,shareContent)
  }

  private fun share(activity:Activity,platform:Platform,shareContent:ShareContent):Single<String>{
    // Nothing is shared until the Single is subscribed, and each new subscription starts its own
    // ShareAction.
    return Single.create<String>{
      ShareAction(activity)
        .setPlatform(platform.toUMType())
        .setCallback(object:UMShareListener{
          override fun onStart(share:SHARE_MEDIA?){
          }

          override fun onResult(share:SHARE_MEDIA?){
            // Only WX, WX_CIRCLE, WB and QQ log a click event; QZONE logs none.
            if(platform== Platform.WX){
              ClickUtils.umengClickEvent(activity,UmengClicks.EVENT_CLICK_SHARE_WX)
            }else if(platform== Platform.WX_CIRCLE){
              ClickUtils.umengClickEvent(activity,UmengClicks.EVENT_SHARE_FRIENDS_CIRCLE)
            }else if(platform== Platform.WB){
              ClickUtils.umengClickEvent(activity,UmengClicks.EVENT_SHARE_WB)
            }else if(platform== Platform.QQ){
              ClickUtils.umengClickEvent(activity,UmengClicks.EVENT_SHARE_QQ)
            }
            if(share==platform.toUMType()) it.onSuccess("分享成功")
          }

          override fun onCancel(share:SHARE_MEDIA?){
            // A cancel also ends the Single as a success, only with a different message, so
            // subscribers must read the string to tell it apart from a completed share.
            if(share==platform.toUMType()) it.onSuccess("取消分享")
          }

          override fun onError(share:SHARE_MEDIA?,error:Throwable?){
            if(share==platform.toUMType()){
              // An error whose message does not contain the checked text is passed on unchanged. A
              // null error, a null message or a message containing that text becomes a
              // TeachException with code -1 and that same text.
              if(null!=error&&error.message?.indexOf("没有安装应用")==-1){
                it.onError(error)
              }else{
                it.onError(TeachException("-1","没有安装应用"))
              }
            }
          }
        })
        .setShareContent(shareContent)
        .share()

    }
  }
}
