/*
 * Holds a single type name string, which can be read but not set.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class AuthorPagerBean implements Serializable {

    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
