/*
 * Holds one reminder: the message text plus a type id and a content id, all strings.
 */
package com.calvevan.corecomponent.model.entities;

/**
 * 获取动态提醒消息
 */
public class RemindMsgBean {
    /**
     * Defaults to "" so reading the message before any set gives empty text rather than null,
     * while the two id fields below default to null.
     */
    private String remindMsg="";
    private String remindTypeId;
    private String remindContentId;

    public String getRemindMsg() {
        return remindMsg;
    }

    public void setRemindMsg(String remindMsg) {
        this.remindMsg = remindMsg;
    }

    public String getRemindTypeId() {
        return remindTypeId;
    }

    public void setRemindTypeId(String remindTypeId) {
        this.remindTypeId = remindTypeId;
    }

    public String getRemindContentId() {
        return remindContentId;
    }

    public void setRemindContentId(String remindContentId) {
        this.remindContentId = remindContentId;
    }
}
