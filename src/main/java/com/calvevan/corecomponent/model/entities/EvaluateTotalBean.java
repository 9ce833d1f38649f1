/*
 * Wraps the full list of EvaluateListBean questions. The setter replaces the list reference rather
 * than copying the list.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;
import java.util.List;

public class EvaluateTotalBean implements Serializable {

    private List<EvaluateListBean> evaluateList;

    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<EvaluateListBean> evaluateList) {
        this.evaluateList = evaluateList;
    }
}
