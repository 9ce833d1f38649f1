package com.calvevan.corecomponent.video;

import java.io.Serializable;

/**
 * A video to download: its category and address.
 */
public class DownBean implements Serializable {

    private String categoryId;
    private String url;

    public String getCategoryId() {
        return categoryId;
    }

    public String getUrl() {
        return url;
    }
}
