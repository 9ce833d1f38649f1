package com.calvevan.corecomponent.widget.dialog.base;

/**
 * Hands a dialog's result (a choice, a text, or null) back to its opener.
 */
public interface ResultCallBack {

    void result(Object value);
}
