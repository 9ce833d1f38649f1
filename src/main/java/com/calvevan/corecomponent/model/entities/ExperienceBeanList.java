/*
 * Serializable wrapper around a single list of ExperienceBean entries.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;
import java.util.List;

public class ExperienceBeanList implements Serializable {

    private List<ExperienceBean> list;

    public List<ExperienceBean> getList() {
        return list;
    }

    public void setList(List<ExperienceBean> list) {
        this.list = list;
    }
}
