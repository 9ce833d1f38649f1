/*
 * Plain record of one ability result with the same fields as EvaluateAbilityBean, plus accessors
 * for the comment description. It is not Serializable, and its icon address starts as null instead
 * of "".
 */
package com.calvevan.corecomponent.model.entities;

public class EvaluateAbilityNewsBean {

    private String abilityName;

    /**
     * No default value, so this stays null until set, unlike the "" default in
     * EvaluateAbilityBean.
     */
    private String iconUrl;

    private String description;

    /**
     * Held as a String, so a caller must parse it before any numeric use.
     */
    private String abilityData;

    private String commentName;//评语名

    private String commentCode;//评语数字字母

    private String commentNameDescription;//评语描述

    public String getAbilityName() {
        return abilityName;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAbilityData() {
        return abilityData;
    }

    public void setAbilityData(String abilityData) {
        this.abilityData = abilityData;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getCommentCode() {
        return commentCode;
    }

    public void setCommentCode(String commentCode) {
        this.commentCode = commentCode;
    }

    /**
     * Returns null when the value was never set.
     */
    public String getCommentNameDescription() {
        return commentNameDescription;
    }

    public void setCommentNameDescription(String commentNameDescription) {
        this.commentNameDescription = commentNameDescription;
    }
}
