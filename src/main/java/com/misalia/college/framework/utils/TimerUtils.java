/*
 * Formats a second count as a zero-padded "hh:mm:ss" clock string, keeping only the time within
 * one day.
 */
package com.misalia.college.framework.utils;

/**
 * 时间帮助类
 */

public class TimerUtils {

    /**
     * 把秒数转成 hh:mm:ss类型
     */
    public static String secondToTime(long second) {
        //计算秒数
        second %= 86400;
        //计算小时
        String hour = String.valueOf(second / 3600);
        // Worked example: 90061 becomes 3661 after %86400, giving hour 1; %3600 leaves 61, so
        // minute 1 and second 1, and the result is "01:01:01".
        second %= 3600;
        //计算分钟
        String minute = String.valueOf(second / 60);
        second %= 60;

        //计算秒
        String lastsecond = String.valueOf(second % 60);

        if (hour.length() < 2) {
            hour = "0" + hour;
        }

        if (minute.length() < 2) {
            minute = "0" + minute;
        }

        if (lastsecond.length() < 2) {
            lastsecond = "0" + lastsecond;
        }

        return hour + ":" + minute + ":" + lastsecond;
    }
}
