/*
 * Finds which requested runtime permissions are not yet granted, then either reports success at
 * once or asks the system for only the missing ones. The pending listener and request code live in
 * static fields, so only one request can be pending and a later call replaces an earlier one. The
 * host Activity or Fragment must forward its onRequestPermissionsResult to the static method here;
 * that method matches the code, clears the pending state and calls the listener once.
 * showTipsDialog sends the user to the app's settings page after a refusal.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：API 23以下或已授权时立即回调，否则申请并由onRequestPermissionsResult回调
 */
public class MPermissionUtils {
    /**
     * -1 marks that no request is pending; the field is reset after each delivered result.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * When nothing is missing, the callback runs synchronously and the static state is left
     * untouched.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, OnPermissionListener callback) {
        String[] denied = getDeniedPermissions(activity, permissions);
        if (denied.length == 0) {
            callback.onPermissionGranted();
        } else {
            mRequestCode = requestCode;
            mOnPermissionListener = callback;
            ActivityCompat.requestPermissions(activity, denied, requestCode);
        }
    }

    /**
     * Works like the Activity form, but the request goes through the Fragment, so the result
     * arrives at the Fragment's onRequestPermissionsResult.
     */
    public static void requestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, OnPermissionListener callback) {
        String[] denied = getDeniedPermissions(fragment.getContext(), permissions);
        if (denied.length == 0) {
            callback.onPermissionGranted();
        } else {
            mRequestCode = requestCode;
            mOnPermissionListener = callback;
            fragment.requestPermissions(denied, requestCode);
        }
    }

    private static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // Before API 23, permissions are granted at install time, so the list stays empty and
        // every request succeeds at once.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied.toArray(new String[0]);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code, or that arrive when no listener is pending, are
        // ignored.
        if (mOnPermissionListener == null || requestCode != mRequestCode) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // The state is cleared before the listener runs, so the listener can start a new request.
        mOnPermissionListener = null;
        mRequestCode = -1;
        // An empty result array, which the system delivers when a request is interrupted, counts
        // as denied; otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * 提示缺少权限，确定后打开应用设置页
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details screen in the system settings, where the user
                        // can grant permissions by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                }).show();
    }
}
