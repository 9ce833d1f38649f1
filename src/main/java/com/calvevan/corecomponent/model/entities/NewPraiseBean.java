/*
 * Read-only pair of a nickname and an image link for one praise entry.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class NewPraiseBean implements Serializable {

    private String nickName;
    private String imageUrl;

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
