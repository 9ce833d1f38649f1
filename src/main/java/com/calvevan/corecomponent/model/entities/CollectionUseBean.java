/*
 * Pairs a header string with its list of CollectionBean entries, reachable through both the public
 * fields and the matching accessors.
 */
package com.calvevan.corecomponent.model.entities;

import com.melnovia.teach.model.CollectionBean;

import java.io.Serializable;
import java.util.List;

/**
 * One group of collected items under a date header; callers read the fields directly too.
 */
public class CollectionUseBean implements Serializable {

    public String data;
    public List<CollectionBean> collectionBeans;

    /**
     * Leaves both fields null until they are set.
     */
    public CollectionUseBean() {
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through here.
     */
    public CollectionUseBean(String data, List<CollectionBean> collectionBeans) {
        this.data = data;
        this.collectionBeans = collectionBeans;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<CollectionBean> getCollectionBeans() {
        return collectionBeans;
    }

    public void setCollectionBeans(List<CollectionBean> collectionBeans) {
        this.collectionBeans = collectionBeans;
    }
}
