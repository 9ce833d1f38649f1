/*
 * Declares a single callback, with no arguments, for a click on a praise item.
 */
package com.calvevan.usermodule.ui.praise;

public interface PraiseListener<T> {

    void onPraiseItemClick();
}
