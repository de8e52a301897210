/*
 * Shows a confirm dialog that either offers to install a downloaded update or says a download is
 * still running, depending on the static CacheUitls.iscompleted flag. When the download is
 * complete, init scans the rongxian folder on external storage for an .apk whose package name and
 * signing certificates match this app. The confirm button then hands that file to the system
 * package installer. hasOwnSignature is run both during the scan and again inside the confirm
 * click, so the file is re-verified at the moment of install. The cancel button only closes the
 * dialog.
 */
package com.ixnevex.cloud.webtv.rongxian.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;

import java.io.File;
import java.util.Arrays;

public class BuildApkActivity extends BaseActivity {
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.message_dialog_activity)
    TextView messageDialogActivity;
    /**
     * Directory that init scans for packages; it is kept as a field but only read inside init.
     */
    private File file;
    /**
     * Last package in the listing that passed hasOwnSignature; it stays null if none matched, and
     * the confirm handler checks for that.
     */
    private File apkFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        ButterKnife.bind(this);
        // init reads the views injected by ButterKnife.bind, so it must run after the bind call.
        init();
    }

    private void init() {
        //取消按钮
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The flag is read once here, so the dialog does not switch from the waiting text to the
        // install prompt while it stays open.
        if (CacheUitls.iscompleted)
        {
            messageDialogActivity.setText("下载完成，是否确认进行安装！");
            //下载安装包路径
            String sdPath= Environment.getExternalStorageDirectory().getPath()+"/rongxian";
            file = new File(sdPath);
            if (file.isDirectory()) {
                File[] fList = file.listFiles();
                // listFiles returns null on an I/O error, which is why fList is null-checked
                // inside the loop condition.
                for (int i = 0; fList != null && i < fList.length; i++) {
                    File f = fList[i];
                    // A name qualifies if it contains ".apk" anywhere, not just at the end. Each
                    // qualifying file overwrites apkFile, so when several pass, the later one in
                    // the listing order wins.
                    if (!(f.getName().indexOf(".apk") == -1) && hasOwnSignature(f)){
                        apkFile=f;
                    }
                }
            } else {
                showToast("未找到安装包下载路径！");
                finish();
            }

            if (apkFile==null){
                showToast("未找到安装包！");
                finish();
            }
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The file is checked again because it may have been removed or replaced since
                    // the scan; a missing or mismatched file closes the dialog instead of
                    // installing.
                    if (apkFile == null || !hasOwnSignature(apkFile)) {
                        showToast("未找到安装包！");
                        finish();
                        return;
                    }

                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.addCategory(Intent.CATEGORY_DEFAULT);
                    String type = "application/vnd.android.package-archive";// 设置MIME类型
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 针对7.0Android进行了兼容性的适配
                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri apkUri = FileProvider.getUriForFile(BuildApkActivity.this, getApplicationContext().getPackageName() + ".provider", apkFile);
                        install.setDataAndType(apkUri, type);
                    }else {
                        Uri uri = Uri.fromFile(apkFile);
                        // Below API 24 the raw file URI is passed directly, together with a
                        // new-task flag.
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.setDataAndType(uri, type);
                    }
                    startActivity(install);
                }
            });
        }else {
            messageDialogActivity.setText("正在下载，请稍等！");
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }

    /**
     * Returns true only for an archive that declares this app's package name and carries
     * signatures equal to the installed app's. getPackageArchiveInfo returns null for files it
     * cannot parse, which gives false. Arrays.equals compares the two signature arrays element by
     * element and in order. A NameNotFoundException while reading the installed package also
     * yields false.
     */
    private boolean hasOwnSignature(File f) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(f.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }



}
