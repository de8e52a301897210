/*
 * Checks a single runtime permission, storage write or camera, for an Activity passed in as a
 * Context. When the permission is missing, it either asks the system for it or, if a rationale
 * should be shown because the user refused before, shows a short toast asking for it to be granted
 * in the phone settings.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionUtils {

    /**
     * Both checks use this code, so a result handler must read the permissions array to tell them
     * apart; the outcome arrives in the activity's onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    /**
     * 封装校验文件读写权限
     *
     * @param context 上下文
     */
    public static void checkSDCardPermission(Context context) {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            // context must be an Activity or these casts throw ClassCastException. No rationale is
            // needed on a first request, and none after the user chose not to be asked again, in
            // which case the request is answered as denied without a dialog.
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return;
            }
            // Reached only after an earlier refusal; no request is made here.
            Toast.makeText(context, "您没有授权文件读取权限，请在手机设置中授权！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 封装校验照相机权限
     *
     * @param context 上下文
     */
    public static void checkCameraPermission(Context context) {
        int hasCameraPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            // Same flow as the storage check: a request when no rationale is needed, and a toast
            // after an earlier refusal.
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return;
            }
            Toast.makeText(context, "您没有授权照相权限，请在手机设置中授权！", Toast.LENGTH_SHORT).show();
        }
    }
}
