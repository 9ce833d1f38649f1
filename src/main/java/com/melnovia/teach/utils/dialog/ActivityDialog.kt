/*
 * Shows a centered dialog whose content is an image loaded from the bean's backgroundImg; tapping
 * the image passes the click to the optional listener and then closes the dialog. The window
 * behind is dimmed by 0.4.
 */
package com.melnovia.teach.utils.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.calvevan.corecomponent.model.entities.ActivityBean
import com.melnovia.teach.R
import com.melnovia.teach.utils.load
import com.melnovia.teach.view.BaseDialog

class ActivityDialog(context: Context, bean:ActivityBean, listener: View.OnClickListener?) : BaseDialog(context,
    R.style.basicLibDialogMask3
) {

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_activity_dialog, null, false)

        setContentView(layout)
        val image =findViewById<ImageView>(R.id.activityBg)
        image!!.load(bean.backgroundImg)
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        findViewById<ImageView>(R.id.activityBg)!!
            .setOnClickListener {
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
