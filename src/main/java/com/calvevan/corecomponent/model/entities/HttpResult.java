package com.calvevan.corecomponent.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer envelope; the payload arrives as "result" or "data" and both getters return it.
 */
public class HttpResult<T> implements Serializable {

    private String code;
    private String message;
    private String title;
    /**
     * Gson maps either JSON key into this one field.
     */
    @SerializedName(value = "result", alternate = {"data"})
    private T result;

    public String getCode() {
        return code;
    }

    /**
     * Integer.parseInt throws NumberFormatException on a null or non-numeric code. The code "00"
     * gives 0 here, although isSuccess() is false for it.
     */
    public int getIntCode() {
        return Integer.parseInt(code);
    }

    /**
     * An exact text match on "0", so a null code counts as failure without throwing.
     */
    public boolean isSuccess() {
        return "0".equals(code);
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public T getResult() {
        return result;
    }

    public T getData() {
        return result;
    }
}
