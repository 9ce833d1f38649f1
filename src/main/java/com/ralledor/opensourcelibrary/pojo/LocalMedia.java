/*
 * Holds a picked media item's path and MIME type, both fixed at construction, plus an optional
 * duration, pixel size and a thumbnail path that can be set later. Being Serializable, it can be
 * written with Java serialization.
 */
package com.ralledor.opensourcelibrary.pojo;

import java.io.Serializable;

/**
 * A picked image or video. pictureType is a MIME type ("image/jpeg", "video/mp4"); "-1" marks the
 * add-button placeholder in image grids.
 */
public class LocalMedia implements Serializable {
    private final String path;
    private final String pictureType;
    private long duration;
    private int width;
    private int height;
    private String thumbImagePath;

    /**
     * With this constructor, duration, width and height stay 0 and the thumbnail path stays null.
     */
    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public LocalMedia(String path, long duration, String pictureType, int width, int height) {
        this(path, pictureType);
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public boolean isVideoType() {
        return pictureType != null && pictureType.startsWith("video");
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }
}
