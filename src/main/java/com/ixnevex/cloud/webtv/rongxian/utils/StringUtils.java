/*
 * Static helpers that check and format display strings: blank, mobile-number and email checks,
 * phone masking built on the mobile check, second and count formatting, and reading the code field
 * of a JSON reply.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null或只含空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 11位、1开头、第二位3-9的手机号
     */
    public static boolean isMobileNO(String mobiles) {
        // String.matches must cover the whole input, so a number with spaces, a +86 prefix or a
        // twelfth digit fails.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 手机号隐藏中间四位：13812345678 -> 138****5678；其他原样返回
     */
    public static String encodePhoneNum(String phone) {
        if (isMobileNO(phone)) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    /**
     * 秒数转时长：59 -> 59"，125 -> 2'5"
     */
    public static String intToString(int secs) {
        if (secs >= 60) {
            return secs / 60 + "'" + secs % 60 + "\"";
        }
        return secs + "\"";
    }

    /**
     * 数量显示：不足一万原样（如"9999"），一万及以上按万保留一位小数四舍五入（"12345" -> "1.2万"，
     * "10000" -> "1.0万"），非数字（空、"null"）显示"0"
     */
    public static String transformNum(String num) {
        long n;
        try {
            // A null argument throws on trim and is caught here as well, so null, "" and "12a" all
            // give "0"; negative values take the under-10000 branch unchanged.
            n = Long.parseLong(num.trim());
        } catch (Exception e) {
            return "0";
        }
        if (n < 10000) {
            return String.valueOf(n);
        }
        // Locale.US keeps the decimal point a dot whatever the device locale; 12345 / 10000.0 =
        // 1.2345 prints as 1.2.
        return String.format(Locale.US, "%.1f万", n / 10000.0);
    }

    /**
     * 接口回复的code是否为200：{"code":200} -> true；{"code":500,"id":1200}或非JSON -> false
     */
    public static boolean isCode200(String response) {
        try {
            // optInt yields 0 when code is absent, so a reply without a code field counts as not
            // 200.
            return new JSONObject(response).optInt("code") == 200;
        } catch (JSONException e) {
            return false;
        }
    }
}
