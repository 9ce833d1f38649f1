/*
 * Shows the current baby's profile from AccountManager.baby, lets the user open BabyInfoActivity
 * to edit it, and on "next" saves a copy of that profile and closes. The observer in initView
 * keeps the views in step with any later change to the shared baby value, so edits made in
 * BabyInfoActivity show up on return.
 */
package com.melnovia.teach.ui.train

import android.arch.lifecycle.Observer
import android.content.Context

import com.ralledor.baselibrary.widget.title.TemTitleListener
import com.calvevan.usermodule.ui.me.babyinfo.BabyInfoActivity
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.ui.BaseActivity

import kotlinx.android.synthetic.main.activity_confirm_baby.*
import org.jetbrains.anko.intentFor

class ConfirmBabyInfoActivity : BaseActivity() {
    override fun initView() {
        // The observer is tied to this activity's lifecycle; a null value skips the update,
        // leaving the views as they were.
        AccountManager.baby.observe(this, Observer {
            if (it != null) {
                babyIcon.setImageResource(
                    if (it.gender == "男") {
                        R.drawable.icon_home_babyhead
                    } else {
                        R.drawable.icon_default_babyhead
                    }
                )

                babyName.text = it.babyName
                babySex.text = if (it.gender == "男") "小王子" else "小公主"
                babyAge.text = it.birthday
            }
        })
        updateBabyInfo.setOnClickListener {
            BabyInfoActivity.enterActivity(this)
        }
        title_view.setOnTitleListener(object : TemTitleListener {
            override fun titleClickBack() {
                finish()
            }

            override fun titleClickMore() {
            }
        })
        next.setOnClickListener {
            // Saves a copy of the current value, which is null if no baby has been loaded; finish
            // runs at once without waiting for the save to complete.
            AccountManager.saveBaby(AccountManager.baby.value?.copy())
                .subscribe()
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_confirm_baby

    companion object {
        fun start(context: Context?) {
            // With a null context nothing is launched.
            context?.startActivity(context.intentFor<ConfirmBabyInfoActivity>())
        }
    }

}
