/*
 * Carries seven text fields for one topic entry, each stored and returned unchanged by a plain
 * getter and setter pair with no checks or defaults.
 */
package com.calvevan.corecomponent.model.entities;

public class TopicListBean {
    private String appUserIcon;

    private String appUserId;

    private String coverUrl;

    private String description;

    /**
     * Counts are held as String, so any comparison on them is textual: "9" sorts after "10" unless
     * parsed first, and an unset count reads as null, not 0.
     */
    private String readCount;

    private String topicName;

    private String tweetCount;

    public String getAppUserIcon() {
        return appUserIcon;
    }

    public void setAppUserIcon(String appUserIcon) {
        this.appUserIcon = appUserIcon;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTweetCount() {
        return tweetCount;
    }

    public void setTweetCount(String tweetCount) {
        this.tweetCount = tweetCount;
    }
}
