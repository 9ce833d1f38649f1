package com.calvevan.corecomponent.widget.input;

/**
 * The screen behind a ChatInput; ChatInput calls sendText() when its send button is tapped.
 */
public interface InputView {

    void sendText();

    void sendVideo();

    void sendGift();

    void sending();

    void actionVideoChat();
}
