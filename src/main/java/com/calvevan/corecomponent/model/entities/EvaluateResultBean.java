package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One answered question: its id and the ids of the selected answers.
 */
public class EvaluateResultBean implements Serializable {

    private String question;
    private List<String> answer = new ArrayList<>();

    public void setQuestion(String question) {
        this.question = question;
    }

    public void addAnswer(String id) {
        answer.add(id);
    }
}
