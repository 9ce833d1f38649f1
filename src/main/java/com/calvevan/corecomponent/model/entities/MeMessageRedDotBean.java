/*
 * Holds a single noticeCenter string, null until set, with one getter and one setter.
 */
package com.calvevan.corecomponent.model.entities;

/**
 * 获取我的消息页消息红点
 */
public class MeMessageRedDotBean {
    private String noticeCenter;

    public String getNoticeCenter() {
        return noticeCenter;
    }

    public void setNoticeCenter(String noticeCenter) {
        this.noticeCenter = noticeCenter;
    }
}
