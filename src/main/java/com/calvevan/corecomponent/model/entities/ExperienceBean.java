/*
 * Serializable record of one entry: a name, an int type code and a string id, with plain
 * accessors.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class ExperienceBean implements Serializable {

    private String expectName;
    /**
     * Has no interpretation in this class and reads 0 when never set.
     */
    private int expectType;
    private String id;
    public String getExpectName() {
        return expectName;
    }

    public void setExpectName(String expectName) {
        this.expectName = expectName;
    }

    public int getExpectType() {

        return expectType;
    }

    public void setExpectType(int expectType) {
        this.expectType = expectType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
