/*
 * Serializable record of an image's original path and thumbnail path. Only the thumbnail path has
 * a setter. The original path has only a getter, so in this class it starts as null and is never
 * assigned.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class UploadImageLocalInfo implements Serializable {

    private String originalPath;
    private String thumbnailPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
