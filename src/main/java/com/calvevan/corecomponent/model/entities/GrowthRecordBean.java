/*
 * One growth record for a baby: release date, content type, media links, size, length and text,
 * all strings without setters.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class GrowthRecordBean implements Serializable {

    private String id;
    private String babyId;
    private String releaseDate;
    private String contentType;
    private String resourceUrls;
    private String coverUrl;
    /**
     * Width, height and time length are text; convert them before using them as numbers.
     */
    private String width;
    private String height;
    private String timeLength;
    private String content;

    public String getId() {
        return id;
    }

    public String getBabyId() {
        return babyId;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getContentType() {
        return contentType;
    }

    public String getResourceUrls() {
        return resourceUrls;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public String getContent() {
        return content;
    }

    /**
     * Only the exact text "VIDEO" counts, and a null contentType gives false rather than throwing.
     */
    public boolean isVideo() {
        return "VIDEO".equals(contentType);
    }
}
