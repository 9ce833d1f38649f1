/*
 * Carries one record made mostly of Object-typed fields, two int fields and a list of
 * GrowthVaccineBean, all passed through plain getters and setters with no conversion or checks.
 * Nothing here ties one field to another, so fields can be set in any order.
 */
package com.calvevan.corecomponent.model.entities;

import java.util.List;

public class VaccineListBean {
    /**
     * Declared as Object, so the getter hands back whatever was set with no type known here; using
     * it as a number or text needs an instanceof check or cast, and a wrong cast throws
     * ClassCastException.
     */
    private Object id;
    private Object name;
    /**
     * An int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int inoculabilityMonth;
    private Object isMultipleDose;
    private Object doseCount;
    private Object intervalDays;
    private Object isMust;
    private Object createTime;
    private Object ids;
    private Object page;
    private Object rows;
    private Object pageParameter;
    private Object column;
    /**
     * Like inoculabilityMonth, this defaults to 0 when never set.
     */
    private int userId;
    private Object inoculabilityTime;
    /**
     * The only typed collection here; the getter returns null until set, and after that the stored
     * list itself rather than a copy.
     */
    private List<GrowthVaccineBean> growthVaccineList;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public int getInoculabilityMonth() {
        return inoculabilityMonth;
    }

    /**
     * Accepts any int, negatives included; no range check is made.
     */
    public void setInoculabilityMonth(int inoculabilityMonth) {
        this.inoculabilityMonth = inoculabilityMonth;
    }

    public Object getIsMultipleDose() {
        return isMultipleDose;
    }

    public void setIsMultipleDose(Object isMultipleDose) {
        this.isMultipleDose = isMultipleDose;
    }

    public Object getDoseCount() {
        return doseCount;
    }

    public void setDoseCount(Object doseCount) {
        this.doseCount = doseCount;
    }

    public Object getIntervalDays() {
        return intervalDays;
    }

    public void setIntervalDays(Object intervalDays) {
        this.intervalDays = intervalDays;
    }

    public Object getIsMust() {
        return isMust;
    }

    public void setIsMust(Object isMust) {
        this.isMust = isMust;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getIds() {
        return ids;
    }

    public void setIds(Object ids) {
        this.ids = ids;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public Object getRows() {
        return rows;
    }

    public void setRows(Object rows) {
        this.rows = rows;
    }

    public Object getPageParameter() {
        return pageParameter;
    }

    public void setPageParameter(Object pageParameter) {
        this.pageParameter = pageParameter;
    }

    public Object getColumn() {
        return column;
    }

    public void setColumn(Object column) {
        this.column = column;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Object getInoculabilityTime() {
        return inoculabilityTime;
    }

    public void setInoculabilityTime(Object inoculabilityTime) {
        this.inoculabilityTime = inoculabilityTime;
    }

    public List<GrowthVaccineBean> getGrowthVaccineList() {
        return growthVaccineList;
    }

    public void setGrowthVaccineList(List<GrowthVaccineBean> growthVaccineList) {
        this.growthVaccineList = growthVaccineList;
    }
}
