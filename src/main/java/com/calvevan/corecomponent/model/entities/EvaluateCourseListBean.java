/*
 * Read-only course summary with name, subtitle, month range, duration and cover link, all strings.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class EvaluateCourseListBean implements Serializable {

    private String id;
    private String courseName;
    private String courseSubtitle;
    /**
     * The month bounds and the duration are text and are null when absent; parse them before
     * comparing or computing ranges.
     */
    private String lowerMonth;
    private String upperMonth;
    private String duration;
    private String coverUrl;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseSubtitle() {
        return courseSubtitle;
    }

    public String getLowerMonth() {
        return lowerMonth;
    }

    public String getUpperMonth() {
        return upperMonth;
    }

    public String getDuration() {
        return duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
