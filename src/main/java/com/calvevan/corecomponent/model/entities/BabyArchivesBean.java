/*
 * Carries one baby's archive record: name, age in days, birth date, body measures, growth tip,
 * reminders, course and growth counts, and a nested GrowthEvaluateBean. The fields are independent
 * with no cross-checks, so each setter changes only its own field. babyDay is the only primitive
 * and reads 0 until set, while every other field reads null.
 */
package com.calvevan.corecomponent.model.entities;

import java.util.List;

public class BabyArchivesBean {

    private String babyName;
    /**
     * Age in days is an int, unlike the String counts below. An unset record reports 0, which
     * cannot be told apart from a real value of 0.
     */
    private int babyDay;
    /**
     * birthday and the babyBirthDay year, month and day fields below are stored separately.
     * setBirthday does not fill the parts, nor do the parts' setters change birthday, so a caller
     * updating one must update the others.
     */
    private String birthday;
    private String gender;
    /**
     * Weight and height are strings, so any arithmetic needs parsing first. This class fixes no
     * unit for them.
     */
    private String bodyWeight;
    private String bodyHeight;
    private String growthTip;

    /**
     * The setter stores the given list reference and the getter returns it as is, so changes made
     * through either side show in this bean.
     */
    private List<RemindMsgBean> remindMsg;

    /**
     * The counts are strings. Compared as text, "9" sorts after "10", so convert them before
     * comparing numbers.
     */
    private String accomplishCourseCount;
    /**
     * Kept as given, with no range or format check.
     */
    private String moreThenOtherBabysPercent;

    private String growthLandmarkscount; //发育里程碑
    private String growthVaccineMsg; //疫苗接种提醒
    /**
     * Nested object that stays null until setGrowthEvaluate is called, so read its fields only
     * after a null check.
     */
    private GrowthEvaluateBean growthEvaluate; //成长评测
    private String growthRecordCount;

    private String babyBirthDayYear;
    private String babyBirthDayMonth;
    private String babyBirthDayDay;

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public int getBabyDay() {
        return babyDay;
    }

    public void setBabyDay(int babyDay) {
        this.babyDay = babyDay;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBodyWeight() {
        return bodyWeight;
    }

    public void setBodyWeight(String bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public String getBodyHeight() {
        return bodyHeight;
    }

    public void setBodyHeight(String bodyHeight) {
        this.bodyHeight = bodyHeight;
    }

    public String getGrowthTip() {
        return growthTip;
    }

    public void setGrowthTip(String growthTip) {
        this.growthTip = growthTip;
    }


    public List<RemindMsgBean> getRemindMsg() {
        return remindMsg;
    }

    public void setRemindMsg(List<RemindMsgBean> remindMsg) {
        this.remindMsg = remindMsg;
    }

    public String getAccomplishCourseCount() {
        return accomplishCourseCount;
    }

    public void setAccomplishCourseCount(String accomplishCourseCount) {
        this.accomplishCourseCount = accomplishCourseCount;
    }

    public String getMoreThenOtherBabysPercent() {
        return moreThenOtherBabysPercent;
    }

    public void setMoreThenOtherBabysPercent(String moreThenOtherBabysPercent) {
        this.moreThenOtherBabysPercent = moreThenOtherBabysPercent;
    }

    public String getGrowthLandmarkscount() {
        return growthLandmarkscount;
    }

    public void setGrowthLandmarkscount(String growthLandmarkscount) {
        this.growthLandmarkscount = growthLandmarkscount;
    }

    public String getGrowthVaccineMsg() {
        return growthVaccineMsg;
    }

    public void setGrowthVaccineMsg(String growthVaccineMsg) {
        this.growthVaccineMsg = growthVaccineMsg;
    }

    public GrowthEvaluateBean getGrowthEvaluate() {
        return growthEvaluate;
    }

    public void setGrowthEvaluate(GrowthEvaluateBean growthEvaluate) {
        this.growthEvaluate = growthEvaluate;
    }

    public String getGrowthRecordCount() {
        return growthRecordCount;
    }

    public void setGrowthRecordCount(String growthRecordCount) {
        this.growthRecordCount = growthRecordCount;
    }

    public String getBabyBirthDayYear() {
        return babyBirthDayYear;
    }

    public void setBabyBirthDayYear(String babyBirthDayYear) {
        this.babyBirthDayYear = babyBirthDayYear;
    }

    public String getBabyBirthDayMonth() {
        return babyBirthDayMonth;
    }

    public void setBabyBirthDayMonth(String babyBirthDayMonth) {
        this.babyBirthDayMonth = babyBirthDayMonth;
    }

    public String getBabyBirthDayDay() {
        return babyBirthDayDay;
    }

    public void setBabyBirthDayDay(String babyBirthDayDay) {
        this.babyBirthDayDay = babyBirthDayDay;
    }
}
