/*
 * Search hit with cover, image, text and nickname strings. Its id is an int, so it reads 0 when
 * missing and differs in type from the string ids elsewhere.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class SearchResultDynamicBean implements Serializable {

    private int id;
    private String coverUrl;
    private String imageUrl;
    private String text;
    private String nickName;

    public int getId() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getNickName() {
        return nickName;
    }
}
