/*
 * Holds a growth-record result for one user: a month range given as two strings, a user id and a
 * list of GrowthLandmarksBean entries. Every field starts null and changes only through its
 * setter, and nothing checks that the lower month comes before the upper.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 成长档案
 */
public class GrowthLandmarksInfo implements Serializable {

    /**
     * The month bounds are text here, unlike the int months in MyCoursePkgBean, so a numeric
     * comparison needs parsing first.
     */
    private String lowerMonth;
    private String upperMonth;
    private String userId;
    /**
     * The getter returns this same list reference, so a caller's edits to it show up in this
     * object. Java serialization of the object succeeds only if the list and its elements are
     * serializable too.
     */
    private List<GrowthLandmarksBean> growthLandMarkList;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<GrowthLandmarksBean> getGrowthLandMarkList() {
        return growthLandMarkList;
    }

    public void setGrowthLandMarkList(List<GrowthLandmarksBean> growthLandMarkList) {
        this.growthLandMarkList = growthLandMarkList;
    }
}
