/*
 * Shows a centred, non-cancelable confirmation dialog whose cancel and submit buttons both pass
 * their click to one shared listener before dismissing, while the close icon dismisses silently.
 * Callers construct it, then assign the text, size, color and visibility properties. Each setter
 * stores the value and pushes it onto the matching view only when it differs from the stored one.
 * The stored defaults do not mirror the layout, so assigning a property its default (for example
 * submitBackColor = 0) leaves the view untouched.
 */
package com.melnovia.teach.utils.dialog

import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.view.BaseDialog

class NormalDialog(var activity: BaseActivity, var listener: View.OnClickListener?) : BaseDialog(activity, R.style.basicLibDialogMask3) {

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_normal, null, false))
        // The back key and outside taps cannot close it, so the user leaves through one of the
        // three buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val w = this.window
        if (w != null) {
            val lp = w.attributes
            lp?.gravity = Gravity.CENTER

            // Dims the activity behind the centred window by 40 percent.
            lp.dimAmount = 0.4f

            w.attributes = lp
        }

        // Cancel and submit call the same listener, so it must tell them apart by the clicked
        // view's id.
        findViewById<TextView>(R.id.dialogCancel)!!.setOnClickListener {
            this.listener?.onClick(it)
            dismiss()
        }

        findViewById<TextView>(R.id.dialogSubmit)!!.setOnClickListener {
            this.listener?.onClick(it)
            dismiss()
        }

        // The close icon dismisses without notifying the listener.
        findViewById<ImageView>(R.id.dialogClean)!!.setOnClickListener {
            dismiss()
        }

        // The initial submit color is set here directly, so the submitBackColor field still reads
        // 0.
        findViewById<TextView>(R.id.dialogSubmit)!!.setBackgroundColor(ContextCompat.getColor(context, R.color.color_feca32))

    }

    var title: String? = ""
        set(value) {
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.dialogTitle)?.setText(value)
                // The title is forced visible only when the text actually changes; assigning the
                // initial empty value changes nothing.
                findViewById<TextView>(R.id.dialogTitle)?.visibility = View.VISIBLE
            }
        }


    var content: String? = ""
        set(value) {
            if (field != value) {
                field = value

                findViewById<TextView>(R.id.dialogContent)?.setText(value)
            }
        }

    var cancel = ""
        set(value) {
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.dialogCancel)?.setText(value)
            }
        }

    var submit = ""
        set(value) {
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.dialogSubmit)?.setText(value)
            }
        }

    var titleSize = 0f
        set(value) {
            if (field != value) {
                field = value
                // TextView.textSize takes scaled pixels, so 16f gives 16sp; assigning 0f matches
                // the stored default and is ignored.
                findViewById<TextView>(R.id.dialogTitle)?.textSize = value
            }
        }

    var contentSize = 0f
        set(value) {
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.dialogContent)?.textSize = value
            }
        }

    var titleStyle = -1
        set(value) {
            if (field != value) {
                field = value
                // The value is a Typeface style such as Typeface.BOLD, applied to the sans-serif
                // family; the -1 default makes any real style count as a change.
                findViewById<TextView>(R.id.dialogTitle)!!.setTypeface(Typeface.SANS_SERIF, value)
            }
        }


    var titleColor = 0
        set(value) {
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.dialogTitle)!!.setTextColor(value)
            }
        }

    var contentColor = 0
        set(value) {
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.dialogContent)!!.setTextColor(value)
            }
        }

    var submitTextColor = 0
        set(value) {
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.dialogSubmit)!!.setTextColor(value)
            }
        }

    var submitBackColor = 0
        set(value) {
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.dialogSubmit)!!.setBackgroundColor(value)
            }
        }

    /**
     * 两边间距
     */
    var margin = 0
        set(value) {
            if (field != value) {
                field = value

                val layout = findViewById<CardView>(R.id.normalLayout)
                // Margins are in pixels and apply only when the card sits in a ConstraintLayout;
                // otherwise the cast yields null and no margin is set.
                val mLayoutParams = layout!!.layoutParams as? ConstraintLayout.LayoutParams
                mLayoutParams?.setMarginStart(value)
                mLayoutParams?.setMarginEnd(value)
                findViewById<CardView>(R.id.normalLayout)!!.layoutParams = mLayoutParams
            }
        }

    /**
     * 取消按钮可见性 View.VISIBLE
     */
    var cancelVisibile = View.VISIBLE
        set(value) {
            if (field != value) {
                field = value
                // The default is View.VISIBLE, so only GONE or INVISIBLE reaches the view until it
                // has been changed once.
                findViewById<TextView>(R.id.dialogCancel)!!.visibility = value
            }
        }

    /**
     * 关闭按钮可见性
     */
    var showClean = -1
        set(value) {
            if (field != value) {
                field = value
                // Starts at -1, so the first assignment of any visibility constant reaches the
                // icon.
                findViewById<ImageView>(R.id.dialogClean)!!.visibility = value
            }
        }

}
