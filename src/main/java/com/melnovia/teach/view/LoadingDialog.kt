/*
 * Builds a centered loading dialog from the loading_view layout that touching outside does not
 * cancel, with an optional title. The progress view's animation follows the dialog: show starts
 * the animators once the dialog is up, and dismiss stops them before it closes.
 */
package com.melnovia.teach.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.melnovia.teach.R

class LoadingDialog : BaseDialog{
    var titleCon: String? = null

    constructor(context: Context) : super(context, R.style.NoBackgroundDimDialog) {
        this.setCanceledOnTouchOutside(false)
        this.setContentView(R.layout.loading_view)
        this.window?.attributes?.gravity = Gravity.CENTER
        if (titleCon != null) {
            this.findViewById<TextView>(R.id.title)!!.visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.title)!!.text = titleCon

        }
    }



    constructor(context: Context,title:String) : super(context, R.style.NoBackgroundDimDialog) {
        // Set before setContentView so that the null check below sees the title and makes the
        // title view visible.
        titleCon = title
        this.setCanceledOnTouchOutside(false)
        this.setContentView(R.layout.loading_view)
        this.window?.attributes?.gravity = Gravity.CENTER
        if (titleCon != null) {
            this.findViewById<TextView>(R.id.title)!!.visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.title)!!.text = titleCon
        }
    }

    fun updateTitle(content: String) {
        this.findViewById<TextView>(R.id.title)!!.text = content
    }

    override fun show() {
        super.show()
        // Runs after super.show(), and its matching stop in dismiss runs before super.dismiss().
        this.findViewById<CustomLoadingView>(R.id.progress)!!.startAnimators()
    }

    override fun dismiss() {
        this.findViewById<CustomLoadingView>(R.id.progress)!!.stopAnimators()
        super.dismiss()
    }
}
