/*
 * One item of an author's content: text, media links, size, counts and the viewer's favorite and
 * praise state, all held as strings. Only the favorite flag, the praise flag and the praise count
 * have setters, so only these can change after the object is filled. The rest stay as delivered.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class AuthorDataBean implements Serializable {

    private String id;
    private String typeId;
    private String tweetType;
    private String title;
    private String subtitle;
    private String text;
    private String coverUrl;
    private String imageUrl;
    private String resourceUrl;
    /**
     * Width and height are text as well; convert them before using them as sizes.
     */
    private String width;
    private String height;
    private String nickName;
    private String time;
    /**
     * Counts are strings, so parse them before doing arithmetic or comparing them as numbers.
     */
    private String readCount;
    private String commentCount;
    private String favorityCount;
    private String lowerMonth;
    private String upperMonth;
    private String courseSubCount;
    private String isFavority;
    private String isPraise;
    private String praiseCount;

    public String getId() {
        return id;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTweetType() {
        return tweetType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getText() {
        return text;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTime() {
        return time;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getFavorityCount() {
        return favorityCount;
    }

    public String getLowerMonth() {
        return lowerMonth;
    }

    public String getUpperMonth() {
        return upperMonth;
    }

    public String getCourseSubCount() {
        return courseSubCount;
    }

    public String getIsFavority() {
        return isFavority;
    }

    public void setIsFavority(String isFavority) {
        this.isFavority = isFavority;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    /**
     * Changing the praise flag does not touch praiseCount; callers update the two separately.
     */
    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * Case-sensitive match on "VIDEO", so "video" gives false. Calling equals on the literal makes
     * a null tweetType give false rather than throw.
     */
    public boolean isVideo() {
        return "VIDEO".equals(tweetType);
    }
}
