/*
 * Serializable holder of one cover URL string, exposed through a getter only.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class WelcomeExistBean implements Serializable {

    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }
}
