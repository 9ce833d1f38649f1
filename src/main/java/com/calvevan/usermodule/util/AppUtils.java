/*
 * Validates text input and reads an installed package's version code; isNumeric accepts digits
 * with at most one decimal point, and isPhoneNumber builds on it to check an 11-digit mobile
 * number.
 */
package com.calvevan.usermodule.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class AppUtils {

    /**
     * 判断一个字符串是否是数字
     *
     * @param inputStr 输入String
     * @return true;if @param1 is number ,otherwise false
     */
    public static boolean isNumeric(String inputStr) {
        if (TextUtils.isEmpty(inputStr) || "null".equals(inputStr)) {
            return false;
        } else {
            // Only the first dot is removed, so "1.5" passes while "1.2.3" and "-1" fail.
            String str = inputStr.replaceFirst("\\.", "");
            for (int i = str.length(); --i >= 0; ) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * strUserId must not be null, because equals is called on it; the contains(".") check rejects
     * inputs like "1381234.567", which isNumeric alone would accept.
     */
    public static boolean isPhoneNumber(String strUserId) {
        if (strUserId.equals("")) {
            return false;
        } else if (strUserId.length() != 11) {
            return false;
        } else if (isNumeric(strUserId) != true || strUserId.contains(".")) {
            return false;
        } else {
            if (strUserId.startsWith("13") || strUserId.startsWith("14") || strUserId.startsWith("15") || strUserId.startsWith("17") || strUserId.startsWith("18") || strUserId.startsWith("19")) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static int getAppVersionCode(Context context, String pkName) {
        int versionCode = 0;
        // Any failure, such as the package not being installed, is swallowed and 0 is returned.
        try {
            PackageInfo selfInfo = context.getPackageManager().getPackageInfo(pkName, 0);
            versionCode = selfInfo.versionCode;
        } catch (Exception ignored) {
        }
        return versionCode;
    }
}
