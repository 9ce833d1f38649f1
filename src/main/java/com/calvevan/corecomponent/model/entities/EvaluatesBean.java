/*
 * Serializable evaluation report: baby name, image, age text, time, result message, a planning
 * int, two course-list messages, ability results, courses, news items, and the names of the lowest
 * ability items. Accessors for the ability and news lists are named differently from their fields,
 * so field-based and accessor-based mappings see different property names.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;
import java.util.List;

public class EvaluatesBean implements Serializable{

    private String babyName;
    private String imageUrl;
    /**
     * Held as text, so the caller must parse it before treating it as a number of days.
     */
    private String babyDay;
    private String courseCategory; //课程类别
    private String evaluateTime;
    private String resultMassage;
    /**
     * Plain int with no interpretation in this class; it defaults to 0 when unset.
     */
    private int evaluatePlaning;
    private String courseListMassage1;
    private String courseListMassage2;
    /**
     * Elements are EvaluateAbilityBean, which is Serializable, so the list fits this Serializable
     * class, unlike EvaluateAbilityNewsBean.
     */
    private List<EvaluateAbilityBean> evaluateAbilityNews;
    private List<EvaluateCourseListBean> courseList;
    private List<EvaluateNewsBean> newsList;
    private String minAbilityNameNews;  //news最小能力项能力项名称
    private String minAbilityNameCourse;  //mmCourseCategory最小能力项能力项名称

    public int getEvaluatePlaning() {
        return evaluatePlaning;
    }

    public void setEvaluatePlaning(int evaluatePlaning) {
        this.evaluatePlaning = evaluatePlaning;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBabyDay() {
        return babyDay;
    }

    public void setBabyDay(String babyDay) {
        this.babyDay = babyDay;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getResultMassage() {
        return resultMassage;
    }

    public void setResultMassage(String resultMassage) {
        this.resultMassage = resultMassage;
    }

    /**
     * Property name differs from the field evaluateAbilityNews that backs it.
     */
    public List<EvaluateAbilityBean> getEvaluateAbilities() {
        return evaluateAbilityNews;
    }

    public void setEvaluateAbilities(List<EvaluateAbilityBean> evaluateAbilities) {
        this.evaluateAbilityNews = evaluateAbilities;
    }

    /**
     * Backed by the field newsList; the property name here is "news".
     */
    public List<EvaluateNewsBean> getNews() {
        return newsList;
    }

    public void setNews(List<EvaluateNewsBean> news) {
        this.newsList = news;
    }

    public String getCourseCategory() {
        return courseCategory;
    }

    public void setCourseCategory(String courseCategory) {
        this.courseCategory = courseCategory;
    }

    public List<EvaluateCourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<EvaluateCourseListBean> courseList) {
        this.courseList = courseList;
    }

    public String getCourseListMassage1() {
        return courseListMassage1;
    }

    public void setCourseListMassage1(String courseListMassage1) {
        this.courseListMassage1 = courseListMassage1;
    }

    public String getCourseListMassage2() {
        return courseListMassage2;
    }

    public void setCourseListMassage2(String courseListMassage2) {
        this.courseListMassage2 = courseListMassage2;
    }

    public String getMinAbilityNameNews () {
        return minAbilityNameNews;
    }

    public void setMinAbilityNameNews (String minAbilityNameNews) {
        this.minAbilityNameNews = minAbilityNameNews;
    }

    public String getMinAbilityNameCourse () {
        return minAbilityNameCourse;
    }

    public void setMinAbilityNameCourse (String minAbilityNameCourse) {
        this.minAbilityNameCourse = minAbilityNameCourse;
    }
}
