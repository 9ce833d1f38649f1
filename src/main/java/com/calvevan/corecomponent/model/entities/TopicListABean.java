/*
 * Holds one list of TopicListBean items; getList returns null until setList has been called.
 */
package com.calvevan.corecomponent.model.entities;

import java.util.List;

public class TopicListABean {
    private List<TopicListBean> list;

    public List<TopicListBean> getList() {
        return list;
    }

    public void setList(List<TopicListBean> list) {
        this.list = list;
    }
}
