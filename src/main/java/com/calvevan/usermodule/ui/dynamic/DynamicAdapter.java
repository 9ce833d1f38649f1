/*
 * Pager adapter that shows a caller-supplied list of fragments with matching titles; clearing the
 * list and notifying makes the pager drop every page, because each existing fragment is reported
 * as no longer present.
 */
package com.calvevan.usermodule.ui.dynamic;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class DynamicAdapter extends FragmentStatePagerAdapter {


    private Context         context;
    private List<Fragment>  fragmentList;
    private List<String>    titleList;

    /**
     * 刷新FragmentStatePagerAdapter中的fragment
     */
    public void clearFragment() {
        if (fragmentList != null) {
            fragmentList.clear();
        }
        // Notifies even when the list is null, so the pager reads getCount again, which then
        // reports 0.
        notifyDataSetChanged();
    }

    public DynamicAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list or a position past its end yields an empty title rather than an
        // exception.
        return titleList != null && titleList.size() > position ? titleList.get(position) : "";
    }

    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }


}
