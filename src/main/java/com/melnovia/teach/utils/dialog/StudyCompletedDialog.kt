/*
 * Shows a centred, non-cancelable study-finished prompt: cancel just dismisses, while submit
 * reports position 0 and the clicked view to the optional listener, then dismisses.
 */
package com.melnovia.teach.utils.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.view.BaseDialog

class StudyCompletedDialog(context: Context, listener: BaseAdapter.Listener?) : BaseDialog(context, R.style.basicLibDialogMask3) {
    init {
        val distanceView = LayoutInflater.from(context).inflate(R.layout.layout_study_dialog, null, false)
        setContentView(distanceView)
        // The back key and outside taps are blocked, so these two buttons are the user's only way
        // to close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val w = this.window
        if (w != null) {
            val lp = w.attributes
            lp?.gravity = Gravity.CENTER

            lp.dimAmount = 0.4f

            w.attributes = lp
        }

        distanceView.findViewById<TextView>(R.id.cancel).setOnClickListener { dismiss() }
        distanceView.findViewById<TextView>(R.id.submit).setOnClickListener {
            listener?.onViewClick(0, it)
            dismiss()
        }

    }

}
