/*
 * Read-only landmark with id, name and active date, each a string that is null when not filled.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class GrowthLandmarksBean implements Serializable {

    private String id;
    private String name;
    private String activeDate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getActiveDate() {
        return activeDate;
    }
}
