/*
 * Callback for a click on a child row, given its group and child index.
 */
package com.calvevan.usermodule.ui.me.collection.adapter;

import android.view.View;

public interface OnChildClickListener {

    void onChildClick(View v, int groupIndex, int childIndex);
}
