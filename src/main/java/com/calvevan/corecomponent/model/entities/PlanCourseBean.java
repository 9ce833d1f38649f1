/*
 * Holds the current plan course: its id, title, cover URL, an activation date, a month range and a
 * tool flag. Every field is a String and is null until set. The class is not Serializable, so
 * unlike MyCoursePkgBean it cannot pass through Java serialization.
 */
package com.calvevan.corecomponent.model.entities;

/**
 * 当前课程bean
 */
public class PlanCourseBean {

    /**
     * The date is kept as raw text; no format is parsed or checked here.
     */
    private String activeDate;
    private String courseId;
    private String courseTitle;
    private String lowerMonth;
    private String upperMonth;
    private String coverUrl;
    /**
     * A String, not a boolean, so callers compare text rather than test a flag; the class gives no
     * meaning to its values.
     */
    private String withTool;

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getLowerMonth() {
        return lowerMonth;
    }

    public void setLowerMonth(String lowerMonth) {
        this.lowerMonth = lowerMonth;
    }

    public String getUpperMonth() {
        return upperMonth;
    }

    public void setUpperMonth(String upperMonth) {
        this.upperMonth = upperMonth;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getWithTool() {
        return withTool;
    }

    public void setWithTool(String withTool) {
        this.withTool = withTool;
    }
}
