/*
 * Wraps one list of NewPraiseBean entries, null until setList is called; the getter returns that
 * same list reference.
 */
package com.calvevan.corecomponent.model.entities;

import java.util.List;

public class PraiseBean {

    private List<NewPraiseBean> list;

    public List<NewPraiseBean> getList() {
        return list;
    }

    public void setList(List<NewPraiseBean> list) {
        this.list = list;
    }
}
