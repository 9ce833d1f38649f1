/*
 * Shows a centred, dimmed reward popup that closes on an outside tap or a tap anywhere on its root
 * layout; callers set integralNum to fill in its text.
 */
package com.melnovia.teach.utils.dialog

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.view.BaseDialog

class SignInDialog(context: Context) : BaseDialog(context, R.style.basicLibDialogMask3) {
    var integralNum: String? = null
        set(value) {
            if (field != value) {
                field = value
                // This runs only when assigned after construction; the null initializer writes the
                // field directly, before init inflates the layout.
                findViewById<TextView>(R.id.signIntegral)!!.text = value
            }
        }

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_signin_dialog, null, false))
        setCanceledOnTouchOutside(true)

        val w = this.window
        if (w != null) {
            val lp = w.attributes
            lp?.gravity = Gravity.CENTER

            lp.dimAmount = 0.4f

            w.attributes = lp
        }

        findViewById<ConstraintLayout>(R.id.dialogLayout)!!.setOnClickListener { dismiss() }

    }


}
