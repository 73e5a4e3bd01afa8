/*
 * Renders how long ago a millisecond timestamp was, as a Chinese relative phrase chosen by the
 * elapsed seconds: just now, minutes, hours, days, months or years.
 */
package cn.com.beldenor.pro.util;

public class TimeFormatter {
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
    private static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
    /**
     * Calendar units are approximated: a month is 30 days and a year is 360 days.
     */
    private static final int SECONDS_PER_MONTH = SECONDS_PER_DAY * 30;
    private static final int SECONDS_PER_YEAR = SECONDS_PER_DAY * 30 * 12;

    public static String formatTimeAgo(long timestamp) {
        // Elapsed time is truncated to whole seconds; a timestamp in the future gives a negative
        // difference, which lands in the first branch as "刚刚".
        int timeDiff = (int) ((System.currentTimeMillis() - timestamp) / 1000);
        String result;

        if (timeDiff < SECONDS_PER_HOUR) {
            int minutes = timeDiff / SECONDS_PER_MINUTE;
            if (minutes >= 1) {
                result = minutes + "分钟前";
            } else {
                result = "刚刚";
            }
        } else if (timeDiff >= SECONDS_PER_HOUR && timeDiff < SECONDS_PER_DAY) {
            int hours = timeDiff / SECONDS_PER_HOUR;
            result = hours + "小时前";
        } else if (timeDiff >= SECONDS_PER_DAY && timeDiff < SECONDS_PER_MONTH) {
            int days = timeDiff / SECONDS_PER_DAY;
            // Exactly one whole day, for example 90000 s, reads as "昨天"; 200000 s is 2 days and
            // gives "2天前".
            if (days > 1) {
                result = days + "天前";
            } else {
                result = "昨天";
            }
        } else if (timeDiff >= SECONDS_PER_MONTH && timeDiff < SECONDS_PER_YEAR) {
            int months = timeDiff / SECONDS_PER_MONTH;
            result = months + "个月前";
        } else {
            int years = timeDiff / SECONDS_PER_YEAR;
            result = years + "年前";
        }

        return result;
    }
}
