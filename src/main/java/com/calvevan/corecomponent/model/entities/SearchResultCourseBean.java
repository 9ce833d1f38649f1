/*
 * Describes one course hit in search results: ids, a title, two cover URLs, counts and a month
 * range. Number-like data is mixed in type. categoryId and relationType are ints that default to
 * 0, while contentCnt, learnCnt and the month bounds are strings that default to null. The class
 * is Serializable with no explicit serialVersionUID, so changing its fields changes the computed
 * one.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class SearchResultCourseBean implements Serializable {

    private int categoryId;
    private String contentCnt;
    private String coverUrl;
    /**
     * A second cover URL kept apart from coverUrl; nothing here falls back from one to the other
     * when one is null.
     */
    private String previewCoverUrl;
    private String id;
    private String learnCnt;
    private String title;
    /**
     * Text, unlike MyCoursePkgBean's int months, so moving data between the two beans needs
     * Integer.parseInt, which throws on null or non-numeric text.
     */
    private String lowerMonth;
    private String upperMonth;
    /**
     * An int that reads 0 if never set; the class gives its values no meaning.
     */
    private int relationType;

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getPreviewCoverUrl() {
        return previewCoverUrl;
    }

    public void setPreviewCoverUrl(String previewCoverUrl) {
        this.previewCoverUrl = previewCoverUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getContentCnt() {
        return contentCnt;
    }

    public void setContentCnt(String contentCnt) {
        this.contentCnt = contentCnt;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLearnCnt() {
        return learnCnt;
    }

    public void setLearnCnt(String learnCnt) {
        this.learnCnt = learnCnt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLowerMonth() {
        return lowerMonth;
    }

    public void setLowerMonth(String lowerMonth) {
        this.lowerMonth = lowerMonth;
    }

    public String getUpperMonth() {
        return upperMonth;
    }

    public void setUpperMonth(String upperMonth) {
        this.upperMonth = upperMonth;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
