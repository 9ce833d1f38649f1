/*
 * Three read-only strings, one each for notice, comment and praise. Each is null when absent.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class MessageRedDotBean implements Serializable {

    private String notice;
    private String comment;
    private String praise;

    public String getNotice() {
        return notice;
    }

    public String getComment() {
        return comment;
    }

    public String getPraise() {
        return praise;
    }
}
