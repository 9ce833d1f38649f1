/*
 * Read-only entry holding an active date, a birthday and content text. The dates stay as strings,
 * so parse them before doing date arithmetic.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class GrowthChangeBean implements Serializable {

    private String activeDate;
    private String birthday;
    private String content;

    public String getActiveDate() {
        return activeDate;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getContent() {
        return content;
    }
}
