/*
 * Statistics wrapper holding a PlanCourseBean list plus times, duration and begin date as strings.
 * With no setters, any value not filled stays null.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;
import java.util.List;

public class StatisticsBean implements Serializable {

    private List<PlanCourseBean> babyschedulerecorddetaillist;
    private String times;
    private String duration;
    private String begindate;

    public List<PlanCourseBean> getBabyschedulerecorddetaillist() {
        return babyschedulerecorddetaillist;
    }

    public String getTimes() {
        return times;
    }

    public String getDuration() {
        return duration;
    }

    public String getBegindate() {
        return begindate;
    }
}
