package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper around a list that stays null until set.
 */
public class ExperienceBeanList implements Serializable {

    private List<ExperienceBean1> list;

    public List<ExperienceBean1> getList() {
        return list;
    }

    public void setList(List<ExperienceBean1> list) {
        this.list = list;
    }
}
