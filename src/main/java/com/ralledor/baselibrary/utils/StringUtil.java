/*
 * Checks only the scheme prefix, case-sensitively; null gives false.
 */
package com.ralledor.baselibrary.utils;

public class StringUtil {

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
