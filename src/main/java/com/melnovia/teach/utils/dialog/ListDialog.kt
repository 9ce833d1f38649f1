/*
 * Shows a list of strings as a dialog anchored to the bottom of the screen, with a title and a
 * cancel button. The constructor builds everything: it sets the content view, sizes and places the
 * window, then wires a ListAdapter to the RecyclerView. A row tap goes from the adapter's
 * anonymous listener to the caller's listener and then closes the dialog, so a choice always
 * dismisses it.
 */
package com.melnovia.teach.utils.dialog

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.view.BaseDialog

/**
 *列表对话框
 */
class ListDialog : BaseDialog {
    var activity: BaseActivity
    var title: String? = null
        set(value) {
            // The text view is touched only when the title actually changes.
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.dialogTitle)!!.text = field
            }
        }
    var listener: BaseAdapter.Listener? = null
    var lists: ArrayList<String>

    constructor(activity: BaseActivity, lists: ArrayList<String>, listener: BaseAdapter.Listener?) : super(activity, R.style.basicLibDialogMask3) {
        this.activity = activity
        this.lists = lists
        this.listener = listener
        // Content must be set before any findViewById below, or those lookups return null and the
        // !! calls throw.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_lists, null, false))
        setCancelable(false)
        setCanceledOnTouchOutside(true)
        val window = window
        val params = window?.attributes
        // Wrap-content height with bottom gravity makes the dialog rise from the bottom edge,
        // sized to its list; 0.4 dims the screen behind it.
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
        params?.dimAmount = 0.4f
        window?.attributes = params
        findViewById<TextView>(R.id.dialogCancel)!!.setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rv)!!.layoutManager = LinearLayoutManager(context)
        val adapter = ListAdapter()
        findViewById<RecyclerView>(R.id.rv)!!.adapter = adapter
        // The adapter gets the caller's list as passed in.
        adapter.setData(lists)
        adapter.listener = object : BaseAdapter.Listener {
            // Taps on a whole row do nothing; only the text view click in the row is handled.
            override fun onItemClick(position: Int) {

            }

            override fun onViewClick(position: Int, view: View) {
                // The caller hears of the tap first, then the dialog closes.
                this@ListDialog.listener?.onViewClick(position, view)
                dismiss()
            }
        }
    }
}
