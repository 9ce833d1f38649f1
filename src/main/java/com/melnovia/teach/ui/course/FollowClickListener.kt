/*
 * Toggles the course's favourite state on the server when the follow button is tapped, or shows
 * the login dialog when no account is signed in. The request passes the state from before the tap;
 * only on success does the code flip the local flag and redraw the button's text and icon, so an
 * error leaves both unchanged.
 */
package com.melnovia.teach.ui.course

import android.view.View
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.bus.Bus
import com.melnovia.teach.bus.GoodChangedEvent
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.view.DefIconLayout
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

internal class FollowClickListener(private val activity: CourseDataActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AccountManager.loggedIn) {
            // Before the course data has loaded, the tap does nothing.
            val bean = activity.courseData ?: return
            activity.addDisposable(activity.courseDataModel
                    .follow(bean.isFavority, activity.id!!)
                    .subscribe(Action {
                        // 1 becomes 0 and any other value becomes 1; from 1, the button then reads
                        // "收藏" with the follow icon.
                        bean.isFavority = if (bean.isFavority == 1) 0 else 1
                        // The change is only announced when the course has goods attached.
                        if (activity.courseData?.goods != null) {
                            Bus.post(GoodChangedEvent())
                        }
                        activity.findViewById<DefIconLayout>(R.id.follow)
                                .setText(if (bean.isFavority == 0) "收藏" else "取消收藏")
                        activity.findViewById<DefIconLayout>(R.id.follow)
                                .setIco(if (bean.isFavority == 0) R.drawable.icon_course_follow else R.drawable.starp)
                    }, Consumer { }))
        } else {
            DialogUtils.showLogin(activity)
        }
    }
}
