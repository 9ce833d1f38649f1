/*
 * Declares two parameterless notifications, notifyTopic and notifyAt, for an implementer to
 * handle.
 */
package com.ralledor.opensourcelibrary.sdk.edittext.textutillib.listener;

public interface OnEditTextUtilJumpListener {
    void notifyTopic();

    void notifyAt();
}
