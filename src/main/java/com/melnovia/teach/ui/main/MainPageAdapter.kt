/*
 * Feeds the main pager a fixed list of fragments. Each position indexes straight into that list,
 * and the companion constants name those positions.
 */
package com.melnovia.teach.ui.main

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class MainPageAdapter(fm: FragmentManager, var fragments: List<Fragment>) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    companion object {

        /**
         * These indices match the order of the list built in MainActivity.initView. ITEM_COUNT
         * equals its size of 4.
         */
        const val ITEM_MAIN_HOME = 0
        const val ITEM_MAIN_ATTEND_CLASS = 1
        const val ITEM_MAIN_FIND = 2
        const val ITEM_MAIN_MINE = 3

        const val ITEM_COUNT = 4
    }
}
