package com.calvevan.corecomponent.widget.dialog.base;

/**
 * Hands a dialog's yes/no answer back to its opener.
 */
public interface ResultListener {

    void result(boolean value);
}
