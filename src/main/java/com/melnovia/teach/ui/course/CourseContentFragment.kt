/*
 * Shows one course image in a fragment. newInstance stores the image address in the arguments
 * bundle under "url". onLazyLoad reads it back and has Glide decode it into a bitmap for the
 * courseImg view.
 */
package com.melnovia.teach.ui.course

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseFragment

class CourseContentFragment : BaseFragment() {

    var url: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_course_content

    override fun initView() {

    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The address is read here rather than in initView, so nothing loads until onLazyLoad
        // runs. A missing bundle or key leaves url null.
        url = arguments?.getString("url")
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(object: SimpleTarget<Bitmap>(){
                    override fun onResourceReady(resource: Bitmap,
                                                 transition: Transition<in Bitmap>?) {
                        // A recycled bitmap is skipped. The safe call on view means nothing is set
                        // if the fragment has no view when the bitmap arrives.
                        if (!resource.isRecycled) {
                            view?.findViewById<ImageView>(R.id.courseImg)?.setImageBitmap(resource)
                        }
                    }
                })
    }

    companion object {

        /**
         * The url is stored as given, including null, under the same "url" key that onLazyLoad
         * reads.
         */
        fun newInstance(url: String?): CourseContentFragment {
            val fragment = CourseContentFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
