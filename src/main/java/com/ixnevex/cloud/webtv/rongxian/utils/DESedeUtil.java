/*
 * Encrypts and decrypts with Triple DES in ECB mode with PKCS5 padding. The key string becomes
 * UTF-8 bytes, and every call builds a new Cipher. Ciphertext travels as Base64 text, and both
 * directions return null on any exception, so callers must check.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密；密文以Base64文本传输
 */
public class DESedeUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static Cipher getCipher(String key, int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // DESedeKeySpec uses the first 24 key bytes and throws for shorter keys, which the callers
        // turn into null.
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(UTF8))));
        return cipher;
    }

    /**
     * 加密明文，返回Base64文本；失败返回null
     */
    public static String encryptMode(String key, String src) {
        try {
            // NO_WRAP keeps the Base64 output on a single line.
            return Base64.encodeToString(getCipher(key, Cipher.ENCRYPT_MODE).doFinal(src.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解密Base64文本的字节，返回明文；失败返回null
     */
    public static String decryptMode(String key, byte[] src) {
        try {
            // Trimmed first so surrounding whitespace, such as a trailing newline, does not reach
            // the decoder.
            byte[] data = Base64.decode(new String(src, UTF8).trim(), Base64.DEFAULT);
            return new String(getCipher(key, Cipher.DECRYPT_MODE).doFinal(data), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 请求地址，原样使用（参数在加密的请求体中）
     */
    public static String encodeUrl(String url) {
        return url;
    }
}
