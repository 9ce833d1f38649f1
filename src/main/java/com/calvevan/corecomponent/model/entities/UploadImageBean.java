/*
 * Serializable holder of a type string and a url string; both can only be set here, as the class
 * has setters and no getters.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class UploadImageBean implements Serializable {

    private String type;
    private String url;

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
