/*
 * Covers the full-picture screen, which is started with an image URL in the pic_adv extra. It
 * checks the title, saving the picture through the title bar's more-window action, and the toasts
 * for a failed download and a refused storage permission. Downloads are served from a routed
 * big.png response, and progress is observed through the latest toast text.
 */
package com.ixnevex.cloud.webtv.rongxian.link;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.view.TitlebarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PictureAdvTest extends RobolectricCase {

    /**
     * The last path segment of the pic_adv URL, big.png, is the path both tests route responses
     * for.
     */
    private PictureAdv start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureAdv.class).putExtra("pic_adv", "http://img.example/big.png");
        return Robolectric.buildActivity(PictureAdv.class, intent).setup().get();
    }

    @Test
    public void showsThePictureAndSavesItToThePicturesFolder() throws Exception {
        // A short fixed byte body; the saved file is later compared to it byte for byte.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        route("big.png", new MockResponse().setBody(new Buffer().write(png)));
        // The permission is granted up front, so the save runs without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureAdv activity = start();
        TitlebarView bar = (TitlebarView) activity.findViewById(R.id.adv_title_bar);
        assertEquals("图片", text(activity, R.id.titlebar_title));
        bar.showMoreWindow().performClick();
        await(() -> "下载完成！".equals(ShadowToast.getTextOfLatestToast()));
        // The picture is saved under rongxian/picture on external storage, and exactly one file
        // with a .png name must appear there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "rongxian/picture").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertArrayEquals(png, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void failedDownloadAndRefusedPermissionAreTold() {
        // A 404 response must end in the download-failed toast instead of a saved file.
        route("big.png", new MockResponse().setResponseCode(404));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureAdv activity = start();
        TitlebarView bar = (TitlebarView) activity.findViewById(R.id.adv_title_bar);
        bar.showMoreWindow().performClick();
        await(() -> "图片下载失败！".equals(ShadowToast.getTextOfLatestToast()));

        // Once the permission is denied, the same action must request it instead of saving.
        // Request code 1 with a denied result must then produce the toast asking the user to grant
        // it in settings.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bar.showMoreWindow().performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您没有授权文件读取权限，请在手机设置中授权！", ShadowToast.getTextOfLatestToast());
    }
}
