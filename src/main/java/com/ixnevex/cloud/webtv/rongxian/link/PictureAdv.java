/*
 * Full-screen viewer for one advertisement image that can also save the image to external storage.
 * onCreate applies a theme stored in preferences, inflates and binds the layout, then init reads
 * the image URL from the launching intent, shows it in a zoomable PhotoView and wires the title
 * bar's download button. On API 23 and above, a download tap first checks the storage write
 * permission; when it is missing, permission is requested and onRequestPermissionsResult starts
 * the download once granted. download fetches the URL into loadPath under a time-based name and
 * registers the finished file with the media scanner.
 */
package com.ixnevex.cloud.webtv.rongxian.link;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.view.TitlebarView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import uk.co.senab.photoview.PhotoView;

public class PictureAdv extends BaseActivity {
    @BindView(R.id.adv_title_bar)
    TitlebarView advTitleBar;
    @BindView(R.id.adv_photo)
    PhotoView advPhoto;

    /**
     * Image URL from the pic_adv intent extra, used both for display and as the download source.
     */
    private String picPath;
    private boolean isLoading;
    /**
     * Set to the target directory in init, which creates it when absent.
     */
    private File tmpFile;
    /**
     * Folder on shared external storage that FileCallBack writes downloads into.
     */
    private final String loadPath = Environment.getExternalStorageDirectory().getPath() + "/rongxian/picture";
    /**
     * Extension appended to downloaded file names, taken from the last four characters of picPath.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences2 = getSharedPreferences("cons", MODE_PRIVATE);
        // The theme has to be applied before setContentView inflates the layout, or the inflated
        // views would not use it.
        int theme = sharedPreferences2.getInt("theme",R.style.PhotoBackTheme);
        setTheme(theme);
        setContentView(R.layout.activity_picture_adv);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        // Requires the launching intent to carry extras with a pic_adv string.
        picPath = getIntent().getExtras().getString("pic_adv");
        // Example: a path ending in photo.png gives .png from its last four characters; a path
        // shorter than four characters falls back to .jpg.
        if (picPath.length() >= 4) {
            type = picPath.substring(picPath.length() - 4, picPath.length());
        } else {
            type = ".jpg";
        }
        advTitleBar.setTitle("图片").setBackground(R.color.bb_darkBackgroundColor).showMoreWindow().setImageResource(R.drawable.download);
        advTitleBar.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Glide loads asynchronously and shows adv_big_no_image if the URL cannot be loaded.
        Glide.with(this).load(picPath).error(R.drawable.adv_big_no_image).into(advPhoto);

        if (isLoading) {
            showToast("正在下载...");
            return;
        }
        // The flag is set here and cleared by both download callbacks.
        isLoading = true;
        //创建文件夹
        tmpFile = new File(loadPath);
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }
        //下载
        advTitleBar.showMoreWindow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks exist only from API 23; older versions hold the
                // storage permission from install, so the download starts directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkcallphone = ActivityCompat.checkSelfPermission(PictureAdv.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkcallphone != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils.checkSDCardPermission(PictureAdv.this);
                    } else {
                        download();
                    }
                } else {
                    download();
                }
            }
        });
    }

    private void download() {
        showToast("开始下载...");
        // Name is the current time from DateUtils plus the extension, so downloads made at
        // different times get different files.
        String picName = DateUtils.getCurTime() + type;
        OkHttpUtils.get().url(picPath).build().execute(new FileCallBack(loadPath, picName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                isLoading = false;
                Log.d("@@@图片下载出错信息", e.getMessage() == null ? "null" : e.getMessage());
                showToast("图片下载失败！");
            }

            @Override
            public void onResponse(File response, int id) {
                // Registering the saved file with the media scanner lets gallery apps see it
                // without waiting for a rescan.
                MediaScannerConnection.scanFile(PictureAdv.this, new String[]{response.getAbsolutePath()}, null, null);
                isLoading = false;
                showToast("下载完成！");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 with a granted first result starts the download; any other code or a
        // denial shows the settings hint.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            download();
        } else {
            showToast("您没有授权文件读取权限，请在手机设置中授权！");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
