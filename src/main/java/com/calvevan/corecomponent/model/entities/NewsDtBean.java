/*
 * Full news detail: text fields, author data, counts, favorite and praise state, a list of
 * recommended ReadIndexSelectedNews and a ShareImageBean. The comment count, praise count and
 * praise flag have setters, so only these can change after filling; the rest are read-only.
 */
package com.calvevan.corecomponent.model.entities;

import com.melnovia.teach.model.ShareImageBean;
import java.io.Serializable;
import java.util.List;

public class NewsDtBean implements Serializable {

    private String id;
    private String title;
    private String subtitle;
    private String content;
    private String browse;
    private String nickName;
    private String imageUrl;
    private String introduction;
    private String authorId;
    /**
     * Counts are strings; parse them before adding or subtracting.
     */
    private String newsCommentCount;
    private String newsPraiseCount;
    /**
     * A boolean here, while isPraise is an int and AuthorDataBean keeps both flags as strings, so
     * each mapping must match its own type.
     */
    private boolean isFavority;
    private List<ReadIndexSelectedNews> recommendation;
    private ShareImageBean shareImageBean;
    /**
     * Starts at 0 until it is filled or set through setisPraise.
     */
    private int isPraise;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }

    public String getBrowse() {
        return browse;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getNewsCommentCount() {
        return newsCommentCount;
    }

    public void setNewsCommentCount(String newsCommentCount) {
        this.newsCommentCount = newsCommentCount;
    }

    public String getNewsPraiseCount() {
        return newsPraiseCount;
    }

    public void setNewsPraiseCount(String newsPraiseCount) {
        this.newsPraiseCount = newsPraiseCount;
    }

    public boolean getIsFavority() {
        return isFavority;
    }

    /**
     * Returns the stored list, or null if it is absent.
     */
    public List<ReadIndexSelectedNews> getRecommendation() {
        return recommendation;
    }

    public ShareImageBean getShareImageBean() {
        return shareImageBean;
    }

    public int getisPraise() {
        return isPraise;
    }

    public void setisPraise(int isPraise) {
        this.isPraise = isPraise;
    }
}
