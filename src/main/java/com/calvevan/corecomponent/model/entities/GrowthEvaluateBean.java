/*
 * Pairs a result message with a list of ability results, using the non-serializable
 * EvaluateAbilityNewsBean type.
 */
package com.calvevan.corecomponent.model.entities;

import java.util.List;

public class GrowthEvaluateBean {

    private String resultMassage;
    /**
     * Returned as held, so it is null until set.
     */
    private List<EvaluateAbilityNewsBean> evaluateAbilityNews;

    public String getResultMassage() {
        return resultMassage;
    }

    public void setResultMassage(String resultMassage) {
        this.resultMassage = resultMassage;
    }

    public List<EvaluateAbilityNewsBean> getEvaluateAbilityNews() {
        return evaluateAbilityNews;
    }

    public void setEvaluateAbilityNews(List<EvaluateAbilityNewsBean> evaluateAbilityNews) {
        this.evaluateAbilityNews = evaluateAbilityNews;
    }
}
