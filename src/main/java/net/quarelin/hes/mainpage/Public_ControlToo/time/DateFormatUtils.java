/*
 * Converts between millisecond timestamps and the date texts used by the picker widgets, with or
 * without hour and minute. It also rewrites a date in Chinese form. Parsing uses the patterns
 * below; failures give 0 or return the original text instead of throwing.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期文字与时间戳的转换（日期选择控件使用的格式：yyyy-MM-dd 或 yyyy-MM-dd HH:mm）
 */
public class DateFormatUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = DATE_PATTERN + " HH:mm";

    private DateFormatUtils() {
    }

    /**
     * 时间戳转成日期文字
     *
     * @param timestamp 毫秒
     * @param isPreciseTime 为 true 时带时分
     */
    public static String long2Str(long timestamp, boolean isPreciseTime) {
        // Formats in the device's default time zone, the same one str2Long parses in.
        return new SimpleDateFormat(isPreciseTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * 日期文字转成时间戳
     *
     * @param dateStr 日期文字，其后多出的部分（如秒）不计
     * @param isPreciseTime 为 true 时按带时分的格式读
     * @return 毫秒，无法识别时为 0
     */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        if (dateStr == null) {
            return 0;
        }
        try {
            // A new formatter per call, so no instance is shared between threads. SimpleDateFormat
            // is lenient by default, so an out-of-range month such as 13 rolls into the next year
            // instead of failing.
            Date date = new SimpleDateFormat(isPreciseTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA).parse(dateStr.trim());
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 日期文字转成中文写法，如 "2024-01-10" 转为 "2024年1月10日"（时间部分不计）
     *
     * @return 中文日期，无法识别时返回原文
     */
    public static String getDateStringChinse(String dateStr) {
        if (dateStr == null) {
            // Null gives an empty string instead of the original text.
            return "";
        }
        try {
            Date date = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(dateStr.trim());
            // M and d print without leading zeros, so month 01 and day 05 become 1月5日.
            return date == null ? dateStr : new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return dateStr;
        }
    }
}
