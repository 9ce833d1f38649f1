/*
 * Read-only news summary with id, title, subtitle, browse count and cover link, used for
 * NewsDtBean's recommendation items. The browse count is text.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class ReadIndexSelectedNews implements Serializable {

    private String id;
    private String title;
    private String subtitle;
    private String browse;
    private String coverUrl;

    public String getId() {
        return id;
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

    public String getCoverUrl() {
        return coverUrl;
    }
}
