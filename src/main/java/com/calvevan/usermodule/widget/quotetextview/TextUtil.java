/*
 * Text helpers: a null-or-empty check, and a formatter that shortens counts of ten thousand or
 * more with the 万 unit.
 */
package com.calvevan.usermodule.widget.quotetextview;

import android.support.annotation.Nullable;

public class TextUtil {

    public static boolean isEmpty(@Nullable CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Throws NumberFormatException for non-numeric input; values below 10000 return unchanged.
     */
    public static String transformNum(String str) {
        int num = Integer.parseInt(str);
        //大于等于一万的数字做处理
        if (num >= 10000) {
            // Thousands digit truncated, not rounded: 129999 gives count 9 and "12.9万"; 120000
            // gives "12万".
            int count = num / 1000 % 10;
            if (count == 0) {//千位为0时不显示小数点
                str = num / 10000 + "万";
            } else {
                str = num / 10000 + "." + count + "万";
            }
        }
        return str;
    }
}
