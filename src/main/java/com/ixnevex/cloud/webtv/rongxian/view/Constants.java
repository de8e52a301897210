/*
 * Shared integer constants: FIRSTNUM through TWELVENUM hold the values 1 to 12, and
 * TYPENUM_CONTENT holds 13.
 */
package com.ixnevex.cloud.webtv.rongxian.view;

/**
 * 类型常量
 */

public class Constants {
    /**
     * 公共常量
     */
    public static final int FIRSTNUM = 1;
    public static final int SECONDNUM = 2;
    public static final int THIRDNUM = 3;
    public static final int FOURNUM = 4;
    public static final int FIVENUM = 5;
    public static final int SIXNUM = 6;
    public static final int SEVENNUM = 7;
    public static final int EGHITNUM = 8;
    public static final int NINENUM = 9;
    public static final int TENNUM = 10;
    public static final int ELEVENNUM = 11;
    public static final int TWELVENUM = 12;

    public static final int TYPENUM_CONTENT = 13;


}
