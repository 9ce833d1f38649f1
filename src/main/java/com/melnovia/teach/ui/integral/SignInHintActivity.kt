/*
 * Shows a fixed sign-in hint page, opened from the sign-in screen's hint button, whose only
 * behaviour is closing when the back title is tapped.
 */
package com.melnovia.teach.ui.integral

import android.content.Context

import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseActivity

import kotlinx.android.synthetic.main.activity_signin_hint.*
import org.jetbrains.anko.intentFor

class SignInHintActivity : BaseActivity(){
    companion object {
        fun start(context: Context?) {
            val intent = context?.intentFor<SignInHintActivity>()
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int  = R.layout.activity_signin_hint


    override fun initView() {
        titleBack.setOnClickListener { finish() }
    }
}
