package com.melnovia.teach.ui.course

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.inputmethod.InputMethodManager

/**
 * Only page selection acts. fragmentLists must hold at least three entries, or index 2 is out of
 * bounds.
 */
class PageChangeListener(private val activity: CourseDataActivity)
    : ViewPager.OnPageChangeListener{

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Hide the keyboard opened from the third page once the new page is laid out
        activity.fragmentLists[2].view?.post {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(activity.fragmentLists[2].view?.windowToken, 0)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
