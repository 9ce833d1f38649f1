/*
 * Wraps one list of TableInformationBean objects in a serializable holder with a single getter and
 * setter.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;
import java.util.List;

public class TableInformationListBean implements Serializable {
    /**
     * Field name repeats the class name with a capital letter; the getter returns null until the
     * setter runs.
     */
    private List<TableInformationBean> TableInformationListBean;

    public List<TableInformationBean> getTableInformationListBean() {
        return TableInformationListBean;
    }

    public void setTableInformationListBean(List<TableInformationBean> TableInformationListBean) {
        this.TableInformationListBean = TableInformationListBean;
    }
}
