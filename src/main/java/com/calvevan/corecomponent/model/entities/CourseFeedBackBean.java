/*
 * A feedback option with item text, id and ordinal, all read-only strings. The ordinal is text, so
 * numeric ordering needs parsing first.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class CourseFeedBackBean implements Serializable {

    private String item;
    private String id;
    private String ordinal;

    public String getItem() {
        return item;
    }

    public String getId() {
        return id;
    }

    public String getOrdinal() {
        return ordinal;
    }
}
