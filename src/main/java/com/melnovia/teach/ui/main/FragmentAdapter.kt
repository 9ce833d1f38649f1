/*
 * Feeds a state-saving pager directly from a list: each position indexes the list, and the count
 * is the list's size.
 */
package com.melnovia.teach.ui.main

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class FragmentAdapter(fm: FragmentManager,
                      var fragmentList: List<Fragment>
) : FragmentStatePagerAdapter(fm) {

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment =
            fragmentList[position]

    override fun getCount(): Int =
            fragmentList.size
}
