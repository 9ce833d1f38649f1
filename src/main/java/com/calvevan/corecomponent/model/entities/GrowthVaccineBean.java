/*
 * A vaccine entry with id, requirement flag, name and time, all strings. Only the time has a
 * setter, so it alone can be replaced after filling.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class GrowthVaccineBean implements Serializable {

    private String id;
    private String isMust;
    private String name;
    private String inoculabilityTime;

    public String getId() {
        return id;
    }

    public String getIsMust() {
        return isMust;
    }

    public String getName() {
        return name;
    }

    public String getInoculabilityTime() {
        return inoculabilityTime;
    }

    public void setInoculabilityTime(String inoculabilityTime) {
        this.inoculabilityTime = inoculabilityTime;
    }
}
