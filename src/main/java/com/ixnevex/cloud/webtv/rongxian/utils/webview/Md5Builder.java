/*
 * Computes MD5 digests of a UTF-8 string or of a file's bytes and writes them as 32 lowercase hex
 * characters; any failure gives an empty string.
 */
package com.ixnevex.cloud.webtv.rongxian.utils.webview;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5摘要（小写十六进制）
 */
public class Md5Builder {

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns the signed byte into 0..255, so negative bytes print as two
            // digits: -1 becomes ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String encode(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 文件的MD5；读取失败返回""
     */
    public static String getFileMD5(File file) {
        // try-with-resources closes the stream on success and on failure.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The file is read in 8 KB chunks, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Only the len bytes actually read are fed in, since the last chunk is usually
                // short.
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }
}
