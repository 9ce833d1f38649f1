/*
 * Serializable record of one ability result: name, description, icon address, data value, and a
 * comment name and code, all with plain accessors.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class EvaluateAbilityBean implements Serializable {
    private String abilityName;
    private String description;
    /**
     * Defaults to "", so the getter returns an empty string rather than null until it is
     * explicitly set to null.
     */
    private String iconUrl = "";
    /**
     * Held as a String, so any numeric use needs parsing by the caller.
     */
    private String abilityData;
    private String commentName;//评语名
    private String commentCode;//评语数字字母
    /**
     * Has no getter or setter in this class, unlike the same field in EvaluateAbilityNewsBean.
     */
    private String commentNameDescription;

    public String getAbilityName() {
        return abilityName;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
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
}
