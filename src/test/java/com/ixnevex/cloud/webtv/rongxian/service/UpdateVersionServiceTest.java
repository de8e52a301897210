/*
 * Follows the update flow from the my-centre check button. The check shows a dialog, and its
 * positive button starts UpdateVersionService. The service downloads the package to external
 * storage, stores its MD5 and starts BuildApkActivity, which opens the package installer. setUp
 * resets the static CacheUitls state, grants storage and builds HomeActivity's centre view for
 * every test. MyConfig.isdowning is shared static state: download waits for it to clear, and a
 * test sets it to see the busy toast.
 */
package com.ixnevex.cloud.webtv.rongxian.service;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.mycenter.MyCenterFragment;
import com.ixnevex.cloud.webtv.rongxian.mycenter.MyCenterFragmentTest;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.utils.webview.Md5Builder;
import com.ixnevex.cloud.webtv.rongxian.view.BuildApkActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Version check, download and install prompt; external storage is kept where the app's static paths point, as a device's is. */
public class UpdateVersionServiceTest extends RobolectricCase {
    private final Application app = RuntimeEnvironment.getApplication();
    private View centre;

    @Before
    public void setUp() {
        // These statics outlive a test. Once a download has completed, a check offers the install
        // prompt instead of the update prompt, as the end of the first test shows.
        CacheUitls.iscompleted = false;
        CacheUitls.apkMD5 = "";
        String sdcard = ReflectionHelpers.getStaticField(MyCenterFragment.class, "PATH");
        ShadowEnvironment.setExternalStorageDirectory(new File(sdcard).getParentFile().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        route("appConfig/getAppCinfig", MyCenterFragmentTest.config(false));
        centre = MyCenterFragmentTest.centre(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    /**
     * Builds a one-element version array. Code "2" is treated as newer and "1" as not. The "@" in
     * bugintro becomes a line break in the dialog, and downloadintro follows after a blank line,
     * giving "修复问题\n优化体验\n\n大小5M".
     */
    private static String version(String code) {
        return "[{\"versioncode\":\"" + code + "\",\"versionname\":\"2.0\",\"url\":\"http://dl.example/rongxian.apk\","
                + "\"bugintro\":\"修复问题@优化体验\",\"downloadintro\":\"大小5M\"}]";
    }

    /**
     * Remembers the latest dialog before the click and waits for a different one, because the
     * check answers asynchronously.
     */
    private AlertDialog check() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        centre.findViewById(R.id.check_version).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Runs one start command with the given intent, waits for the download flag to clear, and
     * returns the next activity the app started.
     */
    private Intent download(Intent service) {
        Robolectric.buildService(UpdateVersionService.class, service).create().startCommand(0, 1);
        await(() -> !MyConfig.isdowning);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Gives the downloaded archive and the installed package the same signature so
     * BuildApkActivity accepts the file. Without this, as in the second test, it toasts "未找到安装包！"
     * and finishes.
     */
    private void signAsOwn(File apk) {
        Signature[] own = {new Signature("0a0b0c")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = own;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = own;
    }

    @Test
    public void offersNewerVersionDownloadsItAndOffersTheInstall() {
        route("App_Config/api", version("2"));
        route("rongxian.apk", "APK-BYTES");
        AlertDialog dialog = check();
        assertEquals("versionUpdate", url(request("App_Config/api")).queryParameter("method"));
        assertEquals("171", url(request("App_Config/api")).queryParameter("siteId"));
        assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
        assertEquals("修复问题\n优化体验\n\n大小5M", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://dl.example/rongxian.apk", service.getStringExtra("loadUrl"));
        assertEquals("2.0", service.getStringExtra("versionName"));

        Intent prompt = download(service);
        // The file name is SITE_NAME plus "_", the versionName and ".apk" under the rongxian
        // folder, so version 2.0 gives "..._2.0.apk".
        File apk = new File(Environment.getExternalStorageDirectory(), "rongxian/" + MyConfig.SITE_NAME + "_2.0.apk");
        assertTrue(apk.exists());
        // The stored MD5 must match the downloaded file, since the later install check relies on
        // that state.
        assertEquals(Md5Builder.getFileMD5(apk), CacheUitls.apkMD5);
        assertEquals(BuildApkActivity.class.getName(), prompt.getComponent().getClassName());
        signAsOwn(apk);
        BuildApkActivity install = Robolectric.buildActivity(BuildApkActivity.class, prompt).setup().get();
        assertEquals("下载完成，是否确认进行安装！", text(install, R.id.message_dialog_activity));
        install.findViewById(R.id.confirm_tv).performClick();
        Intent view = shadowOf(install).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());

        // A second check after the completed download shows the install prompt; its positive
        // button opens the package directly.
        AlertDialog again = check();
        assertEquals("安装提示", shadowOf(again).getTitle().toString());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installNow = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installNow.getAction());
        assertNotNull(installNow.getData());
    }

    @Test
    public void upToDateFailedCheckDownloadingAndUnverifiedPackage() {
        route("App_Config/api", version("1"));
        centre.findViewById(R.id.check_version).performClick();
        // The replies in turn are an older versioncode, an empty array and an HTTP 500, and each
        // gives its own toast.
        await(() -> "当前已经是最新的版本了！".equals(ShadowToast.getTextOfLatestToast()));
        route("App_Config/api", "[]");
        centre.findViewById(R.id.check_version).performClick();
        await(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        route("App_Config/api", new MockResponse().setResponseCode(500));
        centre.findViewById(R.id.check_version).performClick();
        await(() -> "获取版本信息失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        // While isdowning is set, a check answers at once with the busy toast, so no await is
        // needed. The flag is then cleared so download can wait on it.
        MyConfig.isdowning = true;
        centre.findViewById(R.id.check_version).performClick();
        assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());
        MyConfig.isdowning = false;

        // Before rongxian.apk is routed, the download ends in the failure toast.
        Intent service = new Intent(app, UpdateVersionService.class).putExtra("loadUrl", "http://dl.example/rongxian.apk").putExtra("versionName", "3.0");
        download(service);
        assertEquals("下载失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        // The package is now downloaded, but no archive info was set for it, so BuildApkActivity
        // toasts and finishes.
        route("rongxian.apk", "NOT-SIGNED");
        Intent prompt = download(service);
        BuildApkActivity install = Robolectric.buildActivity(BuildApkActivity.class, prompt).setup().get();
        assertEquals("未找到安装包！", ShadowToast.getTextOfLatestToast());
        assertTrue(install.isFinishing());
    }
}
