/*
 * Shows and edits the signed-in user's profile (avatar, sex, email, and a nickname field that is
 * displayed but disabled) and saves the changes through MyInfoPresenter. The starting values come
 * from the static fields in MyConfig. The save button starts disabled, and text watchers or a
 * newly loaded avatar enable it. On save, a changed avatar is uploaded first as a Base64 string,
 * and the profile fields are sent only after that upload succeeds; otherwise the fields are sent
 * at once. A successful edit triggers a fresh user-info fetch whose result overwrites MyConfig, is
 * cached as JSON, is announced by a broadcast, and closes the screen.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.myinfo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.luck.picture.lib.model.PictureConfig;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.utils.Base64Parse;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.ixnevex.cloud.webtv.rongxian.utils.ImageLoader.GlideCircleTransform;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.CircleImageView;
import com.umeng.socialize.utils.Log;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

/**
 * Acts as the view half of the contract, so the presenter calls back into the result methods
 * below. Most failure callbacks hide the loading indicator that the save click shows.
 */
public class MyInfo extends BaseActivity implements MyInfoContract.MyInfoView {


    @BindView(R.id.myinfo_nickname)
    EditText myinfoNickname;
    @BindView(R.id.myinfo_sex_tv)
    TextView myinfoSexTv;
    @BindView(R.id.myinfo_icon)
    CircleImageView myinfoIcon;
    @BindView(R.id.myinfo_icon_rl)
    RelativeLayout myinfoIconRl;
    @BindView(R.id.myinfo_name_cancel)
    ImageView myinfoNameCancel;
    @BindView(R.id.myinfo_sex_rl)
    RelativeLayout myinfoSexRl;
    @BindView(R.id.title)
    TextView myinfoTitle;
    @BindView(R.id.myinfo_email_tv)
    TextView myinfoEmailTv;
    @BindView(R.id.myinfo_email_ed)
    EditText myinfoEmailEd;
    @BindView(R.id.myinfo_email_cancel)
    ImageView myinfoEmailCancel;
    @BindView(R.id.myinfo_email_rl)
    RelativeLayout myinfoEmailRl;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    /**
     * Labels for the sex picker. Codes are mapped by exact text in init's switch and in getSex, so
     * these strings must stay identical to the case labels there.
     */
    private String[] mSex = {"男", "女", "保密"};
    /**
     * Index picked in the sex dialog. It is reset to the shown label's index each time the dialog
     * opens, so a dismissed dialog leaves no stale choice for the next one.
     */
    private int mSexIndex = 0;
    /**
     * Label for the sex loaded at start. The sex watcher compares the shown label against it to
     * decide whether to enable save.
     */
    private String sex;
    /**
     * Holds the last code returned by getSex.
     */
    private String upSex;
    /**
     * Base64 form of the picked avatar, built only when save is pressed.
     */
    private String headIcon;
    private MyInfoPresenter mPresenter;
    /**
     * Set in the same callback as headChanged, so headChanged being true means a bitmap has been
     * loaded.
     */
    private Bitmap bitmap;
    /**
     * Chooses the save path: true uploads the avatar first and sends the profile fields from
     * upLoadHeadSuccess.
     */
    private boolean headChanged;
    /**
     * Email and nickname actually sent. An empty field falls back to the value already in
     * MyConfig.
     */
    private String mEmail;
    private String mNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        // On API 19+ the content draws under a translucent status bar. On API 23+ the code also
        // asks for dark status-bar icons and lets the layout extend behind the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Views must be bound before the presenter starts, because start calls init, which reads
        // every bound view.
        ButterKnife.bind(this);
        mPresenter = new MyInfoPresenter(this);
        mPresenter.start();
    }

    @Override
    public void init() {
        myinfoTitle.setText("编辑资料");
        // Watchers and the avatar loader only ever enable this button; nothing here disables it
        // again after a change is undone.
        saveBtn.setEnabled(false);
             // The nickname is filled from MyConfig before its watcher is attached, so this
             // initial text does not trigger the watcher. The field is disabled, so the user
             // cannot type in it.
             myinfoNickname.setText(com.ixnevex.cloud.webtv.rongxian.config.MyConfig.nickName);
        //昵称不可编辑
            myinfoNickname.setEnabled(false);
        myinfoNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the field has text.
                if (StringUtils.isEmpty(s.toString()))
                    myinfoNameCancel.setVisibility(View.GONE);
                else
                    myinfoNameCancel.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables save only for a non-empty nickname that differs from the stored one.
                // Clearing the field leaves the button as it was.
                if (StringUtils.isNotEmpty(s.toString())&&!s.toString().equals(MyConfig.nickName)) {
                    saveBtn.setEnabled(true);
                }
            }
        });
        myinfoNameCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myinfoNickname.setText("");
            }
        });

          /*性别*/
        switch (MyConfig.sex) {
            case "M":
                sex = "男";
                break;
            case "F":
                sex = "女";
                break;
            case "C":
                sex = "保密";
                break;
            default:
                sex = "保密";
                break;
        }
        myinfoSexTv.setText(sex);
        myinfoSexRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds the index of the shown label so the dialog pre-selects it. A label that
                // matches no entry falls back to index 0.
                String sex = myinfoSexTv.getText().toString();
                int index = 0;
                for (int i = 0; i < mSex.length; i++) {
                    if (sex.equalsIgnoreCase(mSex[i])) {
                        index = i;
                        break;
                    }
                }
                mSexIndex = index;
                AlertDialog.Builder builder = new AlertDialog.Builder(MyInfo.this);
                builder.setTitle("请选择性别");
                // Tapping an item only records the index. The label itself changes when the
                // positive button is pressed.
                builder.setSingleChoiceItems(mSex, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSexIndex = which;
                    }
                });
                builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting the label fires the sex watcher below, which enables save if the
                        // new label differs from the one loaded at start.
                        myinfoSexTv.setText(mSex[mSexIndex]);
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        myinfoSexTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Compares against the label loaded at start. For example, stored code F shows the
                // second label; choosing the first label enables save, but choosing the second
                // again does not.
                if (!editable.toString().equalsIgnoreCase(sex)) {
                   saveBtn.setEnabled(true);
                }
            }
        });
        // The current email appears only as a hint, so the field itself starts empty. An empty
        // field at save time means the old email is kept.
        if (StringUtils.isNotEmpty(com.ixnevex.cloud.webtv.rongxian.config.MyConfig.email)) {
            myinfoEmailEd.setHint(com.ixnevex.cloud.webtv.rongxian.config.MyConfig.email);
        }
        myinfoEmailEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the clear icon. It also enables save unless the text
                // equals the stored email.
                if (StringUtils.isNotEmpty(s.toString())) {
                    myinfoEmailCancel.setVisibility(View.VISIBLE);
                    if(!s.toString().equals(MyConfig.email)){
                        saveBtn.setEnabled(true);
                    }

                } else {
                    myinfoEmailCancel.setVisibility(View.GONE);
                }
            }
        });
        myinfoEmailCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myinfoEmailEd.setText("");
            }
        });

          /*初始化头像*/
        if (StringUtils.isNotEmpty(MyConfig.headicon)) {
            // Loads the stored avatar cropped to a circle and shows the default head image if
            // loading fails.
            Glide.with(this).load(MyConfig.headicon)
                    .bitmapTransform(new GlideCircleTransform(this))
                    .error(R.drawable.comment_head_default)
                    .into(myinfoIcon);
        }

        /*设置头像*/
        myinfoIconRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //        图片选择
                //如果版本大于6.0就做权限检查,否则不需要
                if (Build.VERSION.SDK_INT >= 23) {
                    int v2 = ActivityCompat.checkSelfPermission(MyInfo.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (v2 != PackageManager.PERMISSION_GRANTED)
                        PermissionUtils.checkSDCardPermission(MyInfo.this);
                    else
                        pictureChoose();
                } else
                    pictureChoose();
            }
        });


        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator shown here is hidden by the error callbacks, by the
                // invalid-email return, or by getUserInfoSuccess.
                showSimpleLoading();
                // With a new avatar, only the upload starts here. Email, nickname and token checks
                // run later in upLoadHeadSuccess.
                if(headChanged){
                    if(bitmap!=null){
                        headIcon = Base64Parse.bitmapToBase64(bitmap);
                        mPresenter.upLoadHeadIconHttpInvoke(MyConfig.userName, headIcon);
                    }
                }else{
                    // An empty email keeps MyConfig.email. A non-empty one must pass
                    // StringUtils.isEmail, or the save stops with a toast.
                    if(StringUtils.isEmpty(myinfoEmailEd.getText().toString())){
                        /*如果邮箱为空传过去的是旧的邮箱*/
                        mEmail = MyConfig.email;
                    }else{
                        if(!StringUtils.isEmail(myinfoEmailEd.getText().toString())){
                            showToast("请填写正确的邮箱！");
                            dismissSimpleLoading();
                            return;
                        }
                        mEmail = myinfoEmailEd.getText().toString();
                    }

                    if(StringUtils.isEmpty(myinfoNickname.getText().toString())){
                        mNickName = MyConfig.nickName;
                    }else{
                        mNickName = myinfoNickname.getText().toString();
                    }
                       // Profile fields are sent only while CompareToken reports a valid token;
                       // otherwise the login screen is opened.
                       if(CompareToken.isTokenValid(MyInfo.this)){
                           // The shown label is turned back into a code by getSex before it is
                           // sent.
                           mPresenter.changeInfoHttpInvoke(MyConfig.userName, getSex(myinfoSexTv.getText().toString()), mEmail, mNickName);

                       }else {

                           showToast("登录失效，请重新登录");
                           openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);

                       }




                }
            }
        });
    }


    /**
     * Left empty because onCreate builds the presenter directly.
     */
    @Override
    public void setPresenter(MyInfoContract.MyInfoPresenter presenter) {

    }

    /**
     * MyInfoPresenter never calls this method.
     */
    @Override
    public void showMessage(String msg) {

    }

    /**
     * Reached when the profile edit fails. It hides the loading indicator started by the save
     * click.
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
        dismissSimpleLoading();
    }

    /**
     * The server accepted the edit. The profile is then fetched again so local state comes from
     * the server copy, and the loading indicator stays up until that fetch ends.
     */
    @Override
    public void showSuccess() {
        Log.i("@@@MyInfo", "修改信息成功，等待更新...");
        mPresenter.getUserInfoHttpInvoke(MyConfig.userName);
    }

    /**
     * Second step of an avatar save: repeats the save click's email, nickname and token checks,
     * then sends the profile fields. Because of the headChanged check, this does nothing unless
     * the save began with a new avatar.
     */
    @Override
    public void upLoadHeadSuccess() {
        Log.i("@@@@MyInfo", "成功上传头像！");
        if (headChanged) {
            if(StringUtils.isEmpty(myinfoEmailEd.getText().toString())){
                /*如果邮箱为空传过去的是旧的邮箱*/
                mEmail = MyConfig.email;
            }else{
                if(!StringUtils.isEmail(myinfoEmailEd.getText().toString())){
                    showToast("请填写正确的邮箱！");
                    dismissSimpleLoading();
                    return;
                }
                mEmail = myinfoEmailEd.getText().toString();
            }

            if(StringUtils.isEmpty(myinfoNickname.getText().toString())){
                mNickName = MyConfig.nickName;
            }else{
                mNickName = myinfoNickname.getText().toString();
            }
            if(CompareToken.isTokenValid(this)){
                mPresenter.changeInfoHttpInvoke(MyConfig.userName, getSex(myinfoSexTv.getText().toString()), mEmail, mNickName);
            }else {
                showToast("登录失效，请重新登录");
                openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);

            }

        }
    }

    /**
     * Ends an avatar save that failed before any profile fields were sent.
     */
    @Override
    public void upLoadHeadError(String msg) {
        showToast(msg);
        dismissSimpleLoading();
    }

    /**
     * Last step of a successful save: copies the fresh server data into the static MyConfig fields
     * that init reads on the next visit.
     */
    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {
        dismissSimpleLoading();
        showToast("修改信息成功！");
        MyConfig.nickName = bean.getNickName();
        MyConfig.userName = bean.getUsername();
        MyConfig.headicon = bean.getLogo();
        // An empty sex from the server is stored as C, which init shows as the third label.
        if (StringUtils.isEmpty(bean.getSex()))
            MyConfig.sex = "C";
        else{
            MyConfig.sex = bean.getSex();
        }
        MyConfig.email = bean.getEmail();
        MyConfig.phoneNum = bean.getTelphone();
        // The whole bean is cached as JSON under the key login, and a broadcast with action login
        // is sent before the screen closes.
        String gsonString = new Gson().toJson(bean);
        HawkCacheUtil.getInstance().putCache("login", gsonString);
        //发送登录广播
        Intent intent = new Intent();
        intent.setAction("login");
        sendBroadcast(intent);
        finish();
    }

    /**
     * The edit already succeeded on the server, but the refresh failed, so MyConfig keeps its old
     * values and the screen stays open.
     */
    @Override
    public void getUserInfoError(String msg) {
        showToast(msg);
        dismissSimpleLoading();
    }

    /**
     * Maps a label back to its code after trimming. For example, text equal to mSex[1] gives F,
     * and any unknown text gives C. The result is also stored in upSex.
     */
    private String getSex(String sex) {
        switch (sex.trim()) {
            case "男":
                upSex = "M";
                break;
            case "女":
                upSex = "F";
                break;
            case "保密":
                upSex = "C";
                break;
            default:
                upSex = "C";
                break;
        }
        return upSex;
    }


    /*图片选择*/
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        public void onSelectSuccess(List<LocalMedia> medias) {
            //图片或视频选择成功回调
        }

        public void onSelectSuccess(LocalMedia media) {
            //单项图片选择成功回调

            if (media.isCut() && !media.isCompressed()) {
//                裁剪过
                headpath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
//                压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                headpath = media.getCompressPath();
            } else {
//                原图地址
                headpath = media.getPath();
            }
            if (media != null) {
                // Decodes the chosen file into a Bitmap. Once it is ready, the bitmap becomes both
                // the preview and the upload source, and the avatar is marked as changed.
                Glide.with(MyInfo.this).load(headpath).asBitmap().error(R.drawable.comment_head_default).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bitmap = resource;
                        myinfoIcon.setImageBitmap(bitmap);
                        headChanged = true;
                        saveBtn.setEnabled(true);
                    }
                });
            }

        }
    };
    /**
     * Path of the last picked image, written by resultCallback.
     */
    private String headpath;


    /**
     * 使用图片选择器的方法
     */
    private void pictureChoose() {
        // Opens the picker with compression, a circular 640 by 640 crop, preview and a camera
        // entry. Results arrive in resultCallback.
        com.luck.picture.lib.model.FunctionOptions options
                = new com.luck.picture.lib.model.FunctionOptions
                .Builder()
                .setType(1)
                .setCompress(true)
                .setEnableCrop(true)
                .setCircularCut(true)//圆形裁剪
                .setCropW(640)
                .setCropH(640)
                .setEnablePreview(true)
                .setShowCamera(true)
                .setGrade(3)
                .setSelectMode(2)
                .create();
        PictureConfig.getInstance().init(options).openPhoto(this, resultCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 passes through silently. Any other code shows a toast saying storage or
        // camera permission is missing, whatever the grant results are.
        switch (requestCode) {
            case 1:
                break;

            default:
                showToast("您没有授权存储或相机权限，请在手机设置中授权！");
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
