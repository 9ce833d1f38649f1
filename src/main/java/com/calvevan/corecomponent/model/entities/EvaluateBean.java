/*
 * One answer choice. The id and answer text are read-only, while select is a local flag that
 * starts false and changes through setSelect.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class EvaluateBean implements Serializable {

    private String id;
    private String answer;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
