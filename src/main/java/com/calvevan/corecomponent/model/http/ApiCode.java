/*
 * Maps the integer result codes for server and client errors to user-facing Chinese messages. Any
 * code without a case gets the unknown-error text, and that includes DATA_CACHE_ERROR.
 */
package com.calvevan.corecomponent.model.http;

/**
 * 服务器返回的code码
 *
 */
public class ApiCode {

    public static final int SUCCESS = 1000;

    // 系统错误
    public static final int DATA_ERROR = -1;

    public static final int ERROR_NO_NETWORK = -1001;

    public static final int DATA_CACHE_ERROR = -1002;

    public static String getErrorMsg(Integer errorCode) {
        switch (errorCode) {
            case SUCCESS:
                return "成功";
            case DATA_ERROR:
                return "系统错误";
            case ERROR_NO_NETWORK:
                return "网络未打开，请打开设备网络";
            default:
                return "未知错误";
        }
    }
}
