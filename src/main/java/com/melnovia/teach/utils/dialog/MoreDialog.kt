/*
 * Shows a small "more" menu as a dialog placed beside an anchor view. The constructor inflates the
 * menu, hides or shows its share entry from visibility, and measures it with no size limit to
 * learn its natural size. show(anchor) uses that size to set the window's size and position, then
 * shows the dialog.
 */
package com.melnovia.teach.utils.dialog

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import com.melnovia.teach.R
import com.melnovia.teach.utils.DeviceUtil
import com.melnovia.teach.view.BaseDialog

import org.jetbrains.anko.dip

/**
 * visibility is a View visibility constant; it sets the share entry's visibility and selects which
 * position formula show uses.
 */
class MoreDialog(context: Context, var visibility: Int) : BaseDialog(context, R.style.AlertDialog) {
    val moreViewHolder: MoreViewHolder

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_course_more, null, false)
        moreViewHolder = MoreViewHolder(view)
        setContentView(moreViewHolder.view)
        moreViewHolder.view.findViewById<View>(R.id.share).visibility = visibility
        // Both specs are UNSPECIFIED, so measuredWidth and measuredHeight are the content's
        // natural size, which show uses for the window layout.
        moreViewHolder.view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    }

    fun show(anchor: View) {
        window?.let { window ->
            window.setGravity(Gravity.START or Gravity.TOP)
            window.setLayout(moreViewHolder.view.measuredWidth, moreViewHolder.view.measuredHeight)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            if (Build.VERSION.SDK_INT >= 28) {
                // On API 28 and above the window may lay out into a display cutout on the short
                // edges.
                window?.attributes?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window?.attributes = window?.attributes
            }
            val xx: Int = if (visibility != View.VISIBLE) {
                // With share hidden, x is the screen height minus the dialog width minus 60dp.
                DeviceUtil.screenSize.height - window.attributes.width - context.dip(60)
            } else {
                // For example, with a 1080px wide screen, a 400px dialog and 15dp equal to 45px, x
                // = 1080 - 400 - 45 = 635. That puts the dialog's right edge 15dp from the
                // screen's right.
                DeviceUtil.screenSize.width - window.attributes.width - context.dip(15)
            }
            val location = IntArray(2)
            val y = 0
            for (i in 0..1) {
                location[i] = y
            }
            // Overwrites both entries with the anchor's left and top in its window.
            anchor.getLocationInWindow(location)
            if (visibility != View.VISIBLE) {
                window.attributes.x = xx
                // y is the anchor's top plus its width, not its height, when share is hidden.
                window.attributes.y = location[1] + anchor.width
            } else {
                window.attributes.x = xx
                window.attributes.y = location[1] + anchor.height
            }
        }
        // Runs even when there is no window, and then shows the dialog unpositioned.
        super.show()
    }

}
