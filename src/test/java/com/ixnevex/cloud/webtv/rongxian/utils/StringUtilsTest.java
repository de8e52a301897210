/*
 * Checks that StringUtils.transformNum keeps counts below 10000 and shows larger ones in 万 with
 * one decimal (12345 gives 1.2万, 15500 gives 1.6万), while "null" and "" give 0.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StringUtilsTest {

    @Test
    public void transformNumKeepsSmallCountsAndShowsTenThousandsAsWan() {
        assertEquals("9999", StringUtils.transformNum("9999"));
        assertEquals("1.0万", StringUtils.transformNum("10000"));
        assertEquals("1.2万", StringUtils.transformNum("12345"));
        assertEquals("1.6万", StringUtils.transformNum("15500"));
    }

    @Test
    public void transformNumShowsZeroForMissingCounts() {
        assertEquals("0", StringUtils.transformNum("null"));
        assertEquals("0", StringUtils.transformNum(""));
    }
}
