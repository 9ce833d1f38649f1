package com.calvevan.usermodule.ui.me.collection.adapter;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when a list or grid group is clicked.
 */
public interface OnGroupClickListener {

    /**
     * Callback method to be invoked when a group in this AdapterView has
     * been clicked then released.
     *
     * @param v The clicked group view.
     * @param groupIndex The index of the group in the adapter.
     *
     */
    void onGroupItemClick(View v, int groupIndex);
}
