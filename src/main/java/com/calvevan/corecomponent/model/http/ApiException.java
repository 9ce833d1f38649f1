package com.calvevan.corecomponent.model.http;

/**
 * An error with one of the ApiCode codes, delivered through onError.
 */
public class ApiException extends RuntimeException {

    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
