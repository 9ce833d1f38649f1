/*
 * Shows a centered, dimmed dialog that back presses and outside touches cannot cancel, so it
 * closes only through its followOk button. Tapping that button sets PreferencesUtil.firstFollow to
 * false, calls the optional listener and dismisses.
 */
package com.melnovia.teach.utils.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.utils.PreferencesUtil
import com.melnovia.teach.view.BaseDialog

class FollowDialog(context: Context, listener: View.OnClickListener?) : BaseDialog(context,
    R.style.basicLibDialogMask3
) {

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_follow_dialog, null, false))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.followOk)!!.setOnClickListener {
            // The flag is cleared before the listener runs, so the listener already sees it as
            // false.
            PreferencesUtil.firstFollow = false
            listener?.onClick(it)
            dismiss()
        }

        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams?.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.4f
            window.attributes = layoutParams
        }
    }

}
