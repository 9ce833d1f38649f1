/*
 * Pages a list of fragments held by reference, so fragments appended to that list show up once the
 * owner calls notifyDataSetChanged.
 */
package com.melnovia.teach.ui.course

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class GameDataPageAdapter(fm: FragmentManager, var fragments: List<Fragment>): FragmentStatePagerAdapter(fm){

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
