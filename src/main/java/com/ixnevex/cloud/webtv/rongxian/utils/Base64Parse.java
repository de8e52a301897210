/*
 * Converts between Bitmap and Base64 text: encoding compresses the bitmap to JPEG at quality 100
 * and Base64-encodes the bytes, and decoding reverses the Base64 step and lets BitmapFactory parse
 * the image.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bitmap与Base64字符串互相转换
 */
public class Base64Parse {


    /**
     * 利用Base64工具类将bitmap转换为Base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null when bitmap is null or an IOException occurs, and is returned that way.
        String result = null;
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                // 把bitmap100%高质量压缩 到 output对象里
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                // Closing a ByteArrayOutputStream leaves its buffer intact, so the compressed
                // bytes are still here; Base64.DEFAULT output includes line breaks, which the
                // DEFAULT decode below accepts.
                byte[] bitmapBytes = baos.toByteArray();
                // 转换为字符串
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 利用Base64工具类将Base64转换为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image it can decode.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

    }
}
