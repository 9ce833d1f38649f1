/*
 * Read-only news search hit with id, cover, title, subtitle, browse count and share count, all
 * strings.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class SearchResultNewsBean implements Serializable {

    private String id;
    private String coverUrl;
    private String title;
    private String subtitle;
    /**
     * Browse and share counts are text; convert them before using them as numbers.
     */
    private String browse;
    private String shareNumber;

    public String getId() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBrowse() {
        return browse;
    }

    public String getShareNumber() {
        return shareNumber;
    }
}
