/*
 * One question with its type, resource link, text and list of EvaluateBean choices.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;
import java.util.List;

public class EvaluateListBean implements Serializable {

    private String id;
    private String questionType;
    private String resourceUrl;
    private String question;
    private List<EvaluateBean> list;

    public String getId() {
        return id;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it stay on this question. It is
     * null if never filled.
     */
    public List<EvaluateBean> getList() {
        return list;
    }
}
