/*
 * Collects settings for a RichEditText through chained setters that return the builder. builder()
 * then calls setup on the edit text with the user list, the user tag colour and the jump listener,
 * and returns that edit text.
 */
package com.ralledor.opensourcelibrary.sdk.edittext.textutillib;

import android.graphics.Color;

import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.listener.OnEditTextUtilJumpListener;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model.TopicModel;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model.UserModel;

import java.util.List;

/**
 * Sets up a RichEditText: the list its picked names are added to, the tag colour and the listener
 * asked for a name when "#" is typed.
 */
public class RichEditBuilder {
    private RichEditText editText;
    private List<UserModel> userModels;
    private List<TopicModel> topicModels;
    /**
     * Colours are hex texts that are parsed only in builder(), so a malformed value throws
     * IllegalArgumentException there rather than in the setter.
     */
    private String colorAtUser = "#0000FF";
    private String colorTopic = "#0000FF";
    private OnEditTextUtilJumpListener jumpListener;

    public RichEditBuilder setEditText(RichEditText editText) {
        this.editText = editText;
        return this;
    }

    public RichEditBuilder setUserModels(List<UserModel> userModels) {
        this.userModels = userModels;
        return this;
    }

    public RichEditBuilder setTopicModels(List<TopicModel> topicModels) {
        this.topicModels = topicModels;
        return this;
    }

    public RichEditBuilder setColorAtUser(String colorAtUser) {
        this.colorAtUser = colorAtUser;
        return this;
    }

    public RichEditBuilder setColorTopic(String colorTopic) {
        this.colorTopic = colorTopic;
        return this;
    }

    public RichEditBuilder setEditTextAtUtilJumpListener(OnEditTextUtilJumpListener jumpListener) {
        this.jumpListener = jumpListener;
        return this;
    }

    /**
     * setEditText must be called first, or this throws NullPointerException. Call this once per
     * edit text: each call runs setup, each setup adds another text watcher, and after a second
     * call one typed "#" notifies the listener twice.
     */
    public RichEditText builder() {
        editText.setup(userModels, Color.parseColor(colorAtUser), jumpListener);
        return editText;
    }
}
