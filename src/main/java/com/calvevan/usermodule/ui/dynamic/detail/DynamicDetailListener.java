/*
 * One no-argument callback, invoked when comment editing is requested.
 */
package com.calvevan.usermodule.ui.dynamic.detail;

public interface DynamicDetailListener {

    void onEditCommentClick();



}
