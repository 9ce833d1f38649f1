/*
 * Collects evaluation answers into one list, either as a whole through the setter or one at a time
 * through addItemData.
 */
package com.calvevan.corecomponent.model.entities;

import java.util.ArrayList;
import java.util.List;

public class EvaluateTransferBean {

    private List<EvaluateResultBean> answerVMList;

    public List<EvaluateResultBean> getAnswerVMList() {
        return answerVMList;
    }

    /**
     * Creates the list on the first add, so getAnswerVMList returns null until the first add or
     * set.
     */
    public  void addItemData(EvaluateResultBean data) {
        if (answerVMList == null) {
            answerVMList = new ArrayList<>();
        }
        answerVMList.add(data);
    }

    /**
     * Replaces the held list; later addItemData calls append to the list passed in here.
     */
    public void setAnswerVMList(List<EvaluateResultBean> answerVMList) {
        this.answerVMList = answerVMList;
    }
}
