/*
 * Formats a playback position as mm:ss, or as h:mm:ss once it reaches an hour.
 */
package com.melnovia.teach.utils

import java.util.Formatter
import java.util.Locale

object VideoUtil {
    /**
     * 获得视频格式化时间
     */
    fun formatTime(milliseconds: Long): String {
        // Zero, negative values and values of a day or more all show 00:00.
        if (milliseconds <= 0 || milliseconds >= 24 * 60 * 60 * 1000) {
            return "00:00"
        }
        val totalSeconds = milliseconds / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        val mFormatter = StringBuilder()
        val mFormatBuilder = Formatter(mFormatter, Locale.getDefault())
        // For example, 3,725,000 ms is 3725 s, giving 1:02:05, and 125,000 ms gives 02:05.
        val strBuilder =
            if (hours > 0) mFormatBuilder.format("%d:%02d:%02d", hours, minutes, seconds).toString() else mFormatBuilder.format(
                "%02d:%02d",
                minutes,
                seconds
            ).toString()
        return strBuilder
    }
}
