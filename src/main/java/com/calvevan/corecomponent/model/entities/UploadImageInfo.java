/*
 * Pairs two UploadImageBean entries, a thumbnail and an original, each built by a create method
 * that sets a type label and a URL.
 */
package com.calvevan.corecomponent.model.entities;

public class UploadImageInfo {
    private UploadImageBean thumbnail; // 缩略图
    private UploadImageBean original; // 原图

    /**
     * Each call builds a new bean, replacing any earlier thumbnail rather than editing it.
     */
    public void createThumbnail(String url) {
        thumbnail = new UploadImageBean();
        thumbnail.setType("PICTURE");
        thumbnail.setUrl(url);
    }

    public void createOriginal(String url) {
        original = new UploadImageBean();
        original.setType("PICTURE");
        original.setUrl(url);
    }

    /**
     * Writes into original, not a separate field, so calling it after createOriginal replaces the
     * PICTURE entry with a VIDEO one, and the reverse also holds.
     */
    public void createVideo(String url) {
        original = new UploadImageBean();
        original.setType("VIDEO");
        original.setUrl(url);
    }

    public UploadImageBean getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(UploadImageBean thumbnail) {
        this.thumbnail = thumbnail;
    }

    public UploadImageBean getOriginal() {
        return original;
    }

    public void setOriginal(UploadImageBean original) {
        this.original = original;
    }
}
