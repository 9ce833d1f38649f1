/*
 * Read-only instrument entry with id, image link, name and description, all strings that stay null
 * unless filled by reflection.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class InstrumentDetailListBean implements Serializable {

    private String id;
    private String imageUrl;
    private String instrumentName;
    private String description;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public String getDescription() {
        return description;
    }
}
