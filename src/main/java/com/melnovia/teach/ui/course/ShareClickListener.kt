/*
 * Opens the course's share dialog and routes the tapped item by id. Ids 1001–1004 share to WX,
 * WX_CIRCLE, WB or QQ through ShareHelper, 1005 opens the share-image screen, and any other id
 * just closes the dialog. A platform share runs on an io thread, is observed on the main thread
 * and is handed to the activity through addDisposable; its result and error are both ignored.
 */
package com.melnovia.teach.ui.course

import android.view.View
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.melnovia.teach.ui.find.ShareImageActivity
import com.melnovia.teach.utils.share.ShareDialog
import com.melnovia.teach.utils.share.ShareHelper
import com.melnovia.teach.utils.share.ShareViewHolder
import com.melnovia.teach.utils.stats.StatsHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

internal class ShareClickListener(private val activity: CourseDataActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Before the course data has loaded, a blank CoursesDetailBean builds the share bean from
        // the id alone.
        val shareBean = activity.courseData?.getShareWebBean(activity.id) ?: CoursesDetailBean().getShareWebBean(activity.id)
        val dialog = ShareDialog(activity, ShareDialog.ShareType.CREATE_IMG, true)
        dialog.shareViewHolder.listener = object : ShareViewHolder.Listener {
            override fun onItemClick(view: View, position: Int, id: Int) {
                // Counted on every tap, including taps that only close the dialog.
                StatsHelper.onClick("ClassshareUV")
                // Stays null for 1005 and for unknown ids, which close the dialog themselves.
                var shareSingle: Single<String>? = null
                when (id) {
                    1001 -> shareSingle = ShareHelper.share(activity, ShareHelper.Platform.WX, shareBean)
                    1002 -> shareSingle = ShareHelper.share(activity, ShareHelper.Platform.WX_CIRCLE, shareBean)
                    1003 -> shareSingle = ShareHelper.share(activity, ShareHelper.Platform.WB, shareBean)
                    1004 -> shareSingle = ShareHelper.share(activity, ShareHelper.Platform.QQ, shareBean)
                    1005 -> {
                        dialog.dismiss()
                        ShareImageActivity.start(activity, activity.courseData?.getShareImageBean(), shareBean)
                    }
                    else -> dialog.dismiss()
                }
                if (shareSingle != null) {
                    dialog.dismiss()
                    activity.addDisposable(shareSingle
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer { }, Consumer { }))
                }
            }
        }
        dialog.show()
    }
}
