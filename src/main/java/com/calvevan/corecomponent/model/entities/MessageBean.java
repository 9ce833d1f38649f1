/*
 * One notification message with type, related id, read status, sender name and image, push time,
 * cover, title and description, all strings.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private String typeId;
    private String relationId;
    private String readStatus;
    private String imageUrl;
    /**
     * Push time is kept as text; parse it before sorting by time.
     */
    private String pushTime;
    private String nickName;
    private String coverUrl;
    private String title;
    private String description;

    public String getTypeId() {
        return typeId;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getReadStatus() {
        return readStatus;
    }

    /**
     * The read status has the only setter, so it is the only value that can change after filling.
     */
    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
