// Stand-in for the small-video recorder library's device check.
package com.mabeijianxi.smallvideorecord2;

import android.os.Build;

public class DeviceUtils {
    public static boolean isZte() {
        return String.valueOf(Build.MANUFACTURER).toLowerCase().contains("zte");
    }
}
