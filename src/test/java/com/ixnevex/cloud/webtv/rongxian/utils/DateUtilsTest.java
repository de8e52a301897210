/*
 * Checks how DateUtils.mTranslateDate turns a "yyyy-MM-dd HH:mm:ss" time into a label relative to
 * the current clock.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class DateUtilsTest {
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Formats the moment the given number of minutes before now, in the same pattern the method
     * parses.
     */
    private static String minutesAgo(long minutes) {
        return FORMAT.format(new Date(System.currentTimeMillis() - minutes * 60000));
    }

    @Test
    public void mTranslateDateCountsMinutesHoursAndDaysThenShowsTheDate() {
        assertEquals("刚刚", DateUtils.mTranslateDate(minutesAgo(0)));
        assertEquals("5分钟前", DateUtils.mTranslateDate(minutesAgo(5)));
        assertEquals("3小时前", DateUtils.mTranslateDate(minutesAgo(3 * 60 + 10)));
        assertEquals("2天前", DateUtils.mTranslateDate(minutesAgo(2 * 24 * 60 + 5)));
        // Thirty days back falls past the day labels, so the result is the first ten characters,
        // the yyyy-MM-dd date.
        String old = minutesAgo(30L * 24 * 60);
        assertEquals(old.substring(0, 10), DateUtils.mTranslateDate(old));
    }

    @Test
    public void mTranslateDateLeavesUnreadableTextAsItIs() {
        // Text that does not parse as a date comes back unchanged, and null becomes an empty
        // string.
        assertEquals("昨天", DateUtils.mTranslateDate("昨天"));
        assertEquals("", DateUtils.mTranslateDate(null));
    }
}
