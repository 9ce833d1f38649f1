/*
 * Write-only description of the app and device: setters fill it and no getter reads it back, so
 * its values leave only through serialization or reflection. Resolution, version and build are
 * kept as text.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class AppInfo implements Serializable {

    private String resolutionWidth;
    private String resolutionHeight;
    /**
     * An int, so it reads 0 until setPlatform is called, unlike the string fields, which start as
     * null.
     */
    private int platform;
    private String deviceId;
    private String appVersion;
    private String sysver;
    private String build;
    private String channelId;

    public void setResolutionWidth(String resolutionWidth) {
        this.resolutionWidth = resolutionWidth;
    }

    public void setResolutionHeight(String resolutionHeight) {
        this.resolutionHeight = resolutionHeight;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSysver(String sysver) {
        this.sysver = sysver;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
