/*
 * Read-only record of an activity's status, id and background image, all strings. With no setters,
 * the fields are filled only by reflection.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class ActivityBean implements Serializable {

    private String activityStatus;
    private String id;
    private String backgroundImg;

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getId() {
        return id;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }
}
