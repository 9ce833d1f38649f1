package com.calvevan.corecomponent.model.entities;

import com.melnovia.teach.model.NewCommentBean;

import java.util.List;

public class CommentDataBean {

    /**
     * The element type comes from com.melnovia.teach.model; the list starts null.
     */
    private List<NewCommentBean> list;

    public List<NewCommentBean> getList() {
        return list;
    }

    public void setList(List<NewCommentBean> list) {
        this.list = list;
    }

}
