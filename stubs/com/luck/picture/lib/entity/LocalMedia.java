// Stands in for PictureSelector 2.x entity.LocalMedia: one picked image or video, copied to a local file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path, pictureType;
    private final long duration;
    private final int width, height;

    public LocalMedia(String path, long duration, String pictureType, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.pictureType = pictureType;
        this.width = width;
        this.height = height;
    }

    public String getPath() { return path; }
    public long getDuration() { return duration; }
    public String getPictureType() { return pictureType; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /**
     * Fixed false and null; PictureSelector fills these after compressing or cropping.
     */
    public boolean isCompressed() { return false; }
    public String getCompressPath() { return null; }
    public boolean isCut() { return false; }
    public String getCutPath() { return null; }
}
