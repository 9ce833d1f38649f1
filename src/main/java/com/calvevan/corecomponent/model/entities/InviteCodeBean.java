/*
 * Carries invitation data: the code, the invitation count held as a string, and an int fill flag,
 * each with a plain getter and setter and no validation.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

/**
 * 获取邀请码
 */
public class InviteCodeBean implements Serializable {

    private String invitationCode;//邀请码
    /**
     * A String rather than a number, so arithmetic needs Integer.parseInt, which throws
     * NumberFormatException on null, empty or non-numeric text.
     */
    private String invitationCount;//邀请人数
    /**
     * An int that reads 0 until set; the class assigns no meaning to its values.
     */
    private int isFill;//是否填写

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getInvitationCount() {
        return invitationCount;
    }

    public void setInvitationCount(String invitationCount) {
        this.invitationCount = invitationCount;
    }

    public int getIsFill() {
        return isFill;
    }

    public void setIsFill(int isFill) {
        this.isFill = isFill;
    }
}
