/*
 * Describes one course package: an id, a title, a cover URL, two counts kept as strings and an int
 * month range. It is Serializable with no explicit serialVersionUID. The runtime therefore
 * computes one from the class shape, and adding or renaming fields can stop older serialized
 * copies from being read back.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

/**
 * 首页课包*/

public class MyCoursePkgBean implements Serializable {

    /**
     * Both counts are text, so parse them before doing any arithmetic.
     */
    private String courseSubCnt;
    private String coverUrl;
    private String id;
    private String learnCnt;
    /**
     * These are ints, unlike the String month bounds in PlanCourseBean and SearchResultCourseBean,
     * and default to 0. An unset range therefore reads as 0 to 0 rather than null, and nothing
     * checks lowerMonth <= upperMonth.
     */
    private int lowerMonth;
    private String title;
    private int upperMonth;

    public String getCourseSubCnt() {
        return courseSubCnt;
    }

    public void setCourseSubCnt(String courseSubCnt) {
        this.courseSubCnt = courseSubCnt;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLearnCnt() {
        return learnCnt;
    }

    public void setLearnCnt(String learnCnt) {
        this.learnCnt = learnCnt;
    }

    public int getLowerMonth() {
        return lowerMonth;
    }

    public void setLowerMonth(int lowerMonth) {
        this.lowerMonth = lowerMonth;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUpperMonth() {
        return upperMonth;
    }

    public void setUpperMonth(int upperMonth) {
        this.upperMonth = upperMonth;
    }
}
