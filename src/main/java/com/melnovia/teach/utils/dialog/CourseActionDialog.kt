/*
 * Builds a side panel dialog 230 dp wide and full height, pinned to the top end of the screen,
 * whose content is a CourseActionHolder list. The holder is exposed so callers can set its items
 * after construction, and the listener is passed through it to its adapter.
 */
package com.melnovia.teach.utils.dialog

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.view.BaseDialog
import org.jetbrains.anko.dip

class CourseActionDialog(context: Context, listener: BaseAdapter.Listener?) : BaseDialog(context,
    R.style.rightNoBackgroundDialog
) {
    val courseActionViewHolder: CourseActionHolder

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_course_action_dialog, null, false)
        courseActionViewHolder = CourseActionHolder(layout, listener)
        setContentView(courseActionViewHolder.view)

        val window = window
        if (window != null) {
            window.setGravity(Gravity.END or Gravity.TOP)
            window.setLayout(
                courseActionViewHolder.view.context.dip(230),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Lets the window use the full screen area; from Android P on it may also extend into
            // a display cutout on the short edges.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val layoutParams = window.attributes
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = layoutParams
            }
        }
    }

}
