/*
 * Serializable holder of a course id string, a list of ExpectBean entries and a video address.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;
import java.util.List;

public class ExpectInfo implements Serializable {

    /**
     * Held as a String, unlike the int id in CoursesDetailBean.
     */
    private String courseId;
    private List<ExpectBean> list;
    /**
     * Defaults to "", so the getter returns an empty string rather than null until it is
     * explicitly set to null.
     */
    private String videoUrl = "";

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public List<ExpectBean> getList() {
        return list;
    }

    public void setList(List<ExpectBean> list) {
        this.list = list;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
