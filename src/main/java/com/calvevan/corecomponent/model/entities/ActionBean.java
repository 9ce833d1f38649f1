/*
 * Plain data holder for one action item: seven String fields with matching getters and setters, no
 * validation or conversion, and every field null until set.
 */
package com.calvevan.corecomponent.model.entities;

public class ActionBean {

    private String actionDuration;
    private String actionId;
    /**
     * Order number and duration are stored as text. Sorting by actionOrderNo as a string puts "10"
     * before "2", so parse to a number before ordering.
     */
    private String actionOrderNo;
    private String actionTitle;
    private String completeDate;
    private String coverUrl;
    /**
     * id and actionId are separate fields; setting one leaves the other unchanged.
     */
    private String id;


    public String getActionDuration() {
        return actionDuration;
    }

    public void setActionDuration(String actionDuration) {
        this.actionDuration = actionDuration;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionOrderNo() {
        return actionOrderNo;
    }

    public void setActionOrderNo(String actionOrderNo) {
        this.actionOrderNo = actionOrderNo;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
