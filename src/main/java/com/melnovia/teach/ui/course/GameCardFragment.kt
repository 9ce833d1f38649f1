/*
 * Shows one game course as a card. It reads the bean passed to newInstance from the arguments and
 * fills the image and the description from it.
 */
package com.melnovia.teach.ui.course

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.model.GameCourseBean
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.utils.loadCenterCrop

import org.jetbrains.anko.dip

class GameCardFragment : BaseFragment() {
    companion object {
        fun newInstance(bean: GameCourseBean) = GameCardFragment().apply {
            arguments = Bundle().apply {
                putSerializable("bean", bean)
            }
        }
    }

    override fun initView() {
        // The safe cast yields null when the argument is missing or of another type. In that case
        // the image gets a null url and the text falls back to an empty string.
        val data = arguments?.getSerializable("bean") as? GameCourseBean
        view!!.findViewById<ImageView>(R.id.cardImg).loadCenterCrop(
            data?.imageUrl,
            view!!.findViewById<ImageView>(R.id.cardImg).context.dip(5)
        )
        view!!.findViewById<TextView>(R.id.cardContent).text = data?.description ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_card
    }

}
