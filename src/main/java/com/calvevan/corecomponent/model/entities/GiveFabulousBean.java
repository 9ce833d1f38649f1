/*
 * Carries one read-only id string.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class GiveFabulousBean implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
