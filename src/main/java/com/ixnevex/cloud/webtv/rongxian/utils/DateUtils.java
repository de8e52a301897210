/*
 * Parses date strings by trying several formats and reformats them for display. The methods that
 * read a date string all parse it through one helper, so they accept the same inputs and fall back
 * the same way when parsing fails. A new SimpleDateFormat is made per call because one instance
 * may not be shared across threads.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具；接口日期格式为"yyyy-MM-dd HH:mm:ss"，也接受"yyyy-MM-dd HH:mm"、"yyyy/MM/dd HH:mm:ss"与"yyyy-MM-dd"
 */
public class DateUtils {
    /**
     * Tried in order, so the full pattern wins. Because parsing reads only a prefix, "yyyy-MM-dd
     * HH:mm" would also accept a string with seconds and drop them.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd"};

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient, so a value such as month 13 fails and the next pattern is tried.
                format.setLenient(false);
                return format.parse(date.trim());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static String format(String date, String pattern) {
        Date d = parse(date);
        // Unparseable input comes back unchanged, and null becomes "".
        return d == null ? (date == null ? "" : date) : new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    /**
     * 发布时间转相对时间：不到1分钟（含将来时间）"刚刚"，不到1小时"N分钟前"，不到24小时"N小时前"，
     * 不到7天"N天前"（按24小时计），更早显示"yyyy-MM-dd"；无法解析时原样返回（null返回""）
     */
    public static String mTranslateDate(String date) {
        Date d = parse(date);
        if (d == null) {
            return date == null ? "" : date;
        }
        // Counts whole minutes rounded toward zero, and a future date gives a negative count and
        // so "刚刚". For example, 90 minutes ago gives 90, then 90 / 60 gives "1小时前"; 3 days ago
        // gives 4320 and "3天前".
        long minutes = (System.currentTimeMillis() - d.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    /**
     * 详情页时间："yyyy-MM-dd HH:mm"
     */
    public static String detailDateTranslate(String date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 只保留日期："yyyy-MM-dd"
     */
    public static String originFormat(String date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 图文直播条目时间："HH:mm"
     */
    public static String teleTextDateFormat(String date) {
        return format(date, "HH:mm");
    }

    /**
     * 图文直播日期分隔："MM月dd日"
     */
    public static String teleTextFormat(String date) {
        return format(date, "MM月dd日");
    }

    public static boolean isSameDay(String first, String second) {
        Date a = parse(first);
        Date b = parse(second);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Both dates must parse, and days are compared as local "yyyy-MM-dd" strings, so 23:59 and
        // 00:01 of the next day count as different days.
        return a != null && b != null && day.format(a).equals(day.format(b));
    }

    /**
     * 录音时长（毫秒）转显示文字，格式同StringUtils.intToString
     */
    public static String voiceDuration(long ms) {
        // Milliseconds are cut to whole seconds, so 1999 gives 1.
        return StringUtils.intToString((int) (ms / 1000));
    }

    /**
     * 当前时间"yyyyMMddHHmmss"，用作文件名
     */
    public static String getCurTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
