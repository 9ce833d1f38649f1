/*
 * Shows a bottom dialog spanning the screen width with a submit and a cancel button: submit calls
 * the optional listener and then dismisses, cancel only dismisses. The button handlers are
 * attached only when the dialog has a window.
 */
package com.melnovia.teach.utils.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.utils.DeviceUtil
import com.melnovia.teach.view.BaseDialog

class FollowCheckDialog (context: Context, listener: View.OnClickListener?) : BaseDialog(context,
    R.style.MyDialogStyle
) {

    val followViewHolder: FollowCheckHolder

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_follow_check_dialog, null, false)
        followViewHolder = FollowCheckHolder(layout)
        setContentView(followViewHolder.view)
        // Measures the content with no size limit on either axis.
        followViewHolder.view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val window = window
        if (window != null) {
            window.setGravity(Gravity.START or Gravity.BOTTOM)

            // Width comes from DeviceUtil's screen size rather than MATCH_PARENT; height follows
            // the content.
            window.setLayout(
                DeviceUtil.screenSize.width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            followViewHolder.view.findViewById<TextView>(R.id.submit).setOnClickListener {
                listener?.onClick(it)
                dismiss()
            }

            followViewHolder.view.findViewById<TextView>(R.id.cancel).setOnClickListener {
                dismiss()
            }


        }
    }
}
