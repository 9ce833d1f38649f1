/*
 * Pairs two page payloads: course data as AllCourseBean and special data as AllProgressBean, whose
 * list holds ProgressCourseBean items. Both fields start null, so check each before reading.
 */
package com.calvevan.corecomponent.model.entities;

public class AllProgressCourseBean {

    private AllCourseBean pageInfoCourse;
    private AllProgressBean pageInfoSpecial;

    public AllCourseBean getPageInfoCourse() {
        return pageInfoCourse;
    }

    public void setPageInfoCourse(AllCourseBean pageInfoCourse) {
        this.pageInfoCourse = pageInfoCourse;
    }

    public AllProgressBean getPageInfoSpecial() {
        return pageInfoSpecial;
    }

    public void setPageInfoSpecial(AllProgressBean pageInfoSpecial) {
        this.pageInfoSpecial = pageInfoSpecial;
    }
}
