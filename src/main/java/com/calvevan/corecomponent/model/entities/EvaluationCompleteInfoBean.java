/*
 * Groups an evaluation string, a user tab string, the question-and-answer list and the tab list
 * behind plain accessors. It is not Serializable.
 */
package com.calvevan.corecomponent.model.entities;

import java.util.List;

public class EvaluationCompleteInfoBean {

    private String evaluate;
    private String userTab;
    /**
     * Returned as held, so it is null until set.
     */
    private List<EvaluateListBean> evaluateQuestionAndAnswerList;
    /**
     * Returned as held, so it is null until set.
     */
    private List<TableInformationBean> tabList;

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getUserTab() {
        return userTab;
    }

    public void setUserTab(String userTab) {
        this.userTab = userTab;
    }

    public List<EvaluateListBean> getEvaluateQuestionAndAnswerList() {
        return evaluateQuestionAndAnswerList;
    }

    public void setEvaluateQuestionAndAnswerList(List<EvaluateListBean> evaluateQuestionAndAnswerList) {
        this.evaluateQuestionAndAnswerList = evaluateQuestionAndAnswerList;
    }

    public List<TableInformationBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<TableInformationBean> tabList) {
        this.tabList = tabList;
    }
}
