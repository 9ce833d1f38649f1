/*
 * Wraps a ProgressCourseBean list; the getter returns the stored reference, so edits show here.
 */
package com.calvevan.corecomponent.model.entities;

import java.util.List;

public class AllProgressBean {

    private List<ProgressCourseBean> list;

    public List<ProgressCourseBean> getList() {
        return list;
    }

    public void setList(List<ProgressCourseBean> list) {
        this.list = list;
    }
}
