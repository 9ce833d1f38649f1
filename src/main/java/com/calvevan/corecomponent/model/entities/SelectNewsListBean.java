/*
 * Wraps one list of SelectNewsBean items, null until setList is called; the getter returns that
 * same list reference.
 */
package com.calvevan.corecomponent.model.entities;

import java.util.List;

/**
 * 精选资讯列表
 */
public class SelectNewsListBean {

    private List<SelectNewsBean> list;

    public List<SelectNewsBean> getList() {
        return list;
    }

    public void setList(List<SelectNewsBean> list) {
        this.list = list;
    }
}
