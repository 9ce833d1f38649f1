package com.ralledor.baselibrary.widget.title;

/**
 * Clicks on the title bar's back button and on its right-hand view.
 */
public interface TemTitleListener {
    void titleClickBack();

    void titleClickMore();
}
