/*
 * Builds the app's dialogs against a BaseActivity and hands them back to the caller. Most helpers
 * call show() before returning, so the returned dialog is already on screen. showMoreDialog and
 * showCourseActionDialog only construct theirs and leave showing to the caller. The two follow
 * helpers return nothing, so their dialogs cannot be kept or dismissed from the calling code.
 */
package com.melnovia.teach.utils

import android.view.View
import com.calvevan.corecomponent.model.entities.ActivityBean
import com.melnovia.teach.model.MeberGoodsBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.dialog.ActivityDialog
import com.melnovia.teach.utils.dialog.CourseActionDialog
import com.melnovia.teach.utils.dialog.FollowCheckDialog
import com.melnovia.teach.utils.dialog.FollowDialog
import com.melnovia.teach.utils.dialog.ListDialog
import com.melnovia.teach.utils.dialog.LoginDialog
import com.melnovia.teach.utils.dialog.MemberPayDialog
import com.melnovia.teach.utils.dialog.MoreDialog
import com.melnovia.teach.utils.dialog.NormalDialog
import com.melnovia.teach.utils.dialog.SignInDialog
import com.melnovia.teach.utils.dialog.StudyCompletedDialog

object DialogUtils {

    fun showLogin(activity: BaseActivity): LoginDialog {
        // also runs show() and then returns the same dialog, so the caller can keep a reference to
        // dismiss it or attach further handlers.
        return LoginDialog(activity).also {
            it.show()
        }
    }

    fun showFollowDialog(activity: BaseActivity, listener: View.OnClickListener) {
        FollowCheckDialog(activity, listener).show()
    }


    fun showFirstFollowDialog(activity: BaseActivity, listener: View.OnClickListener) {
        FollowDialog(activity, listener).show()
    }


    fun showSignInDialog(activity: BaseActivity): SignInDialog {
        return SignInDialog(activity).also {
            it.show()
        }
    }

    fun showNormalDialog(activity: BaseActivity, listener: View.OnClickListener): NormalDialog {
        return NormalDialog(activity, listener).also {
            it.show()
        }
    }

    fun showListDialog(activity: BaseActivity, lists: ArrayList<String>, listener: BaseAdapter.Listener): ListDialog {
        return ListDialog(activity, lists, listener).also {
            it.show()
        }
    }

    fun showMemberDialog(activity: BaseActivity, lists: ArrayList<MeberGoodsBean>, firstStatus: Int): MemberPayDialog {
        return MemberPayDialog(activity, lists, firstStatus).also {
            it.show()
        }
    }

    fun showMoreDialog(activity: BaseActivity, visibility: Int): MoreDialog {
        // Unlike most helpers here, this makes no show() call; the visibility argument is passed
        // to the constructor by name.
        return MoreDialog(activity, visibility = visibility)
    }

    fun showCourseActionDialog(activity: BaseActivity, listener: BaseAdapter.Listener?): CourseActionDialog {
        // This is also returned without show(), and the listener may be null.
        return CourseActionDialog(activity, listener)
    }

    fun showStudySubmitDialog(activity: BaseActivity, listener: BaseAdapter.Listener?): StudyCompletedDialog {
        return StudyCompletedDialog(activity, listener).also {
            it.show()
        }
    }

    fun showActivityDialog(activity: BaseActivity, bean: ActivityBean, listener: View.OnClickListener?): ActivityDialog {
        return ActivityDialog(activity, bean, listener).also {
            it.show()
        }
    }
}
