/*
 * Shows a popup form for sending a news tip with an optional short video, and posts it to a server
 * as a plain form or as a multipart upload. The constructor sets the video cache path, finds the
 * views and attaches listeners. Recorded video results come in through setVideoData. A commit tap
 * runs judgeCommit, which checks the fields and calls commit to send the request. The commit
 * button acts as the gate for sending: it is disabled while checking or sending, and resetCommit
 * turns it back on after each failure or reply. The location label also holds state, because its
 * placeholder text means that no address was chosen.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.popupwindow;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopList;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.scoop.ScoopVideoPreviewActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

public class VideoPopup extends BasePopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private List<ScoopList> tagList;
    private EditText mTitle, mContent, mContact;
    private TagFlowLayout mTagFlowLayout;
    private TextView current_num, mLocation;
    private TextView mRuleContent;
    private ToggleButton mAnonymous;
    private ScrollView mScrollView;
    /**
     * Files for the request, keyed by the upload file name; judgeCommit replaces it on every
     * commit with either null or a fresh map.
     */
    private Map<String, File> upload = new LinkedHashMap<>();

    private ImageView cover, addVideo, videoDelete;
    private RelativeLayout videoLayout;
    /**
     * Paths the recorder reports through setVideoData: the video file, its output directory
     * (deleted by clearVideo) and the screenshot used as the cover.
     */
    private String mVideoPath;
    private String mVideoDir;
    private String mVideoCoverPath;

    /**
     * Positions of the selected tags, refilled from the flow layout on each commit; the max select
     * count of 1 means it holds at most one entry.
     */
    private List<Integer> tagIndex;
    private Iterator<Integer> iterator;
    private TextView cancel, commit;
    private View popupView;
    private MediaRecorderConfig config;
    /**
     * Passed to the recorder together with HomeActivity's class name, so the result is tied to
     * request code 100.
     */
    private static final int VIDEO_CODE = 100;//录制上传视频的请求码

    /**
     * Submission values that judgeCommit gathers from the views and MyConfig just before calling
     * commit.
     */
    private String cTitle, cContent, cPhone, cAddress, cCreator, cAuthor, cCreatorAvatar, cAnonymous;
    private int cPlateId;

    /**
     * Index 0 means show the location and index 1 means hide it; the location dialog both reads
     * and writes these positions.
     */
    private String[] locationChoose = {"是", "否"};
    /**
     * The choice currently highlighted in the location dialog, read when the confirm button is
     * pressed.
     */
    private int mIndex = 0;

    public AMapLocationClient mLocationClient = null;  //定位发起端
    public AMapLocationClientOption mLocationOption = null;  //定位参数
    private String address;
    private boolean isCommit = false;

    /**
     * initSmallVideo runs before bindEvent so the recorder cache path is set before the recording
     * config is built in init.
     */
    public VideoPopup(Activity context, List<ScoopList> list) {
        super(context);
        mActivity = context;
        tagList = list;
        initSmallVideo();
        bindEvent(context);
    }
    public boolean isCommit(){
        return isCommit;
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(1000, 0, 500);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_scoop_video, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }


    private void bindEvent(Activity context) {
        // Resets the flag and creates an empty tag index list before any commit can read it.
        isCommit=false;
        tagIndex = new ArrayList<>();
        // The views are wired only if onCreatePopupView has already stored the inflated layout; if
        // it has not, every view field stays null.
        if (popupView != null) {
            mTagFlowLayout = (TagFlowLayout) popupView.findViewById(R.id.scoop_flowlayout);
            current_num = (TextView) popupView.findViewById(R.id.current_num);
            mLocation = (TextView) popupView.findViewById(R.id.scoop_add_location);
            cancel = (TextView) popupView.findViewById(R.id.add_cancel);
            commit = (TextView) popupView.findViewById(R.id.add_commit);
            mRuleContent = (TextView) popupView.findViewById(R.id.scoop_rule_content);
            mTitle = (EditText) popupView.findViewById(R.id.scoop_title);
            mContent = (EditText) popupView.findViewById(R.id.scoop_content);
            mContact = (EditText) popupView.findViewById(R.id.scoop_contact);
            mAnonymous = (ToggleButton) popupView.findViewById(R.id.scoop_anonymous);
            mScrollView=(ScrollView)popupView.findViewById(R.id.scroll_view);
            cover = (ImageView) popupView.findViewById(R.id.video_cover);
            addVideo = (ImageView) popupView.findViewById(R.id.add_video);
            videoDelete = (ImageView) popupView.findViewById(R.id.video_delete);
            videoLayout = (RelativeLayout) popupView.findViewById(R.id.video_layout);

            // Must come after the lookups, because init attaches listeners to mTitle, mContent,
            // mTagFlowLayout and mAnonymous.
            init(context);

            cancel.setOnClickListener(this);
            commit.setOnClickListener(this);
            mLocation.setOnClickListener(this);
            mRuleContent.setOnClickListener(this);
            addVideo.setOnClickListener(this);
            videoDelete.setOnClickListener(this);
            cover.setOnClickListener(this);

        }
    }

    private void init(final Activity activity) {

        // Recording is full screen at 360x480, between 2000 and 15100 ms long, at most 20 fps and
        // 600000 bit/s, with the thumbnail taken at time 1.
        config = new MediaRecorderConfig.Buidler()
                .fullScreen(true)
                .smallVideoWidth(360)
                .smallVideoHeight(480)
                .recordTimeMax(15100)
                .recordTimeMin(2000)
                .maxFrameRate(20)
                .videoBitrate(600000)
                .captureThumbnailsTime(1)
                .build();

        mTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty title greys out and disables the commit button, and any text turns it
                // back on, so the button follows whether a title is present.
                if(StringUtils.isEmpty(editable.toString())){
                    setCommit();
                }else {
                    resetCommit();
                }
            }
        });

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the live character count of the description; for example, typing "abc"
                // shows 3.
                current_num.setText("" + mContent.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only one tag can be selected, which is why judgeCommit uses just the first selected
        // position.
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopList>(tagList) {

            @Override
            public View getView(FlowLayout parent, int position, ScoopList tag) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_scoop_tag, mTagFlowLayout, false);
                // Each tag is shown with its name between hash marks, for example "#Traffic#".
                tv.setText("#" + tag.getName() + "#");
                return tv;
            }
        });

        mAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps cAnonymous in step with the toggle; judgeCommit sets it again from
                // isChecked, so the value sent always matches the toggle.
                if (isChecked) {
                    cAnonymous = "0";//匿名
                } else {
                    cAnonymous = "1";//公开
                }
            }
        });

        // Battery-saving mode with reverse geocoding, so the result carries district and street
        // fields; the 15 s HTTP timeout and 2000 ms interval apply until the listener stops the
        // client after its first callback.
        mLocationOption = new AMapLocationClientOption();                        //初始化定位
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);   //低功耗模式，省电;高精度模式，准确，耗电；设备传感器模式，精度高，耗电，室内可用
        mLocationOption.setNeedAddress(true);                   //开启逆地理编码
        mLocationOption.setHttpTimeOut(15000);                  //加大超时时间
        mLocationOption.setInterval(2000);                      //间隔时间

        // Uses the application context, so the location client is not tied to the popup's
        // activity.
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_cancel:
                dismiss();
                break;
            case R.id.add_commit:
                // With no logged-in user name, the login screen opens and nothing is sent; the
                // button stays enabled.
                if (StringUtils.isEmpty(MyConfig.userName)) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                } else {
                    // Disables and greys out the button before checking, so a second tap cannot
                    // start another request; judgeCommit or the network callbacks turn it back on.
                    commit.setEnabled(false);
                    commit.setTextColor(mActivity.getResources().getColor(R.color.global_refer));
                    commit.setBackgroundResource(R.drawable.scoop_commit_off);
                    judgeCommit();
                }
                break;
            case R.id.scoop_add_location:
                // Asks for fine location permission with request code 66 before offering the
                // choice dialog.
                MPermissionUtils.requestPermissionsResult(mActivity, 66,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                String mAddress;
                                // Works out the current state from the label: the placeholder
                                // means "否" (no), and any other text means "是" (yes), for example
                                // a previously found address.
                                if (mLocation.getText().toString().equals("所在地址")) {
                                    mAddress = "否";
                                } else {
                                    mAddress = "是";
                                }
                                //显示上一条记录对应的数据
                                int index = 0;
                                // Finds the position of that state in locationChoose, so the
                                // dialog opens with the current choice already marked.
                                for (int i = 0; i < locationChoose.length; i++) {
                                    if (mAddress.equalsIgnoreCase(locationChoose[i])) {
                                        index = i;
                                        break;
                                    }
                                }
                                mIndex = index;

                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);                             //初始化地理位置选项
                                builder.setTitle("是否显示当前所在地理位置？");
                                builder.setSingleChoiceItems(locationChoose, index, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // mIndex starts at the preselected index and changes
                                        // when an item is tapped.
                                        mIndex=which;
                                    }
                                }).setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // "是" starts a location request whose result arrives in
                                        // mLocationListener; "否" puts the placeholder back, which
                                        // judgeCommit later sends as an empty address.
                                        if(locationChoose[mIndex].equalsIgnoreCase("是")){
                                            mLocationClient.startLocation();
                                        }else{
                                            mLocation.setText("所在地址");
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(getContext());
                            }
                        });
                break;
            case R.id.scoop_rule_content:
                RulePopup rulePopup = new RulePopup(getContext());
                rulePopup.setPopupWindowFullScreen(true);
                rulePopup.showPopupWindow();
                break;
            case R.id.add_video:
                // Recording needs both camera and storage write permission; if either one is
                // missing, permissions are requested and recording does not start on this tap.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    checkCameraPermission();
                } else {
                    startRecord();
                }
                break;
            case R.id.video_cover:
                // Opens the preview screen with the stored video and cover paths under the keys
                // pre_url and cover_url.
                Intent intent = new Intent(getContext(), ScoopVideoPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pre_url", mVideoPath);
                bundle.putString("cover_url", mVideoCoverPath);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.video_delete:
                // Hides the video tile, shows the add button again and deletes the recorded files.
                videoLayout.setVisibility(View.GONE);
                addVideo.setVisibility(View.VISIBLE);
                clearVideo();
                break;
        }
    }

    private void checkCameraPermission() {
        int hasCameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asks for both permissions with request code 10 even if only one of them is missing.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        }
    }

    /**
     * Puts the video area back to its empty state and removes any recorded output.
     */
    public void reset() {
        addVideo.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        clearVideo();
    }

    /**
     * Acts only if an output directory is known; it deletes the whole directory and clears the
     * directory and video paths, so the next commit sends no files.
     */
    public void clearVideo() {
        if (StringUtils.isNotEmpty(mVideoDir)) {
            File file = new File(mVideoDir);
            deleteDir(file);
            mVideoDir = null;
            mVideoPath = null;
        }
    }

    //直接录像
    public void startRecord() {
        // Starts the recorder with the shared config; the recording comes back to the app under
        // VIDEO_CODE.
        MediaRecorderActivity.goSmallVideoRecorder(getContext(), HomeActivity.class.getName(), config, VIDEO_CODE);
    }

    /**
     * Expects the extras video_uri, video_screenshot and output_directory; a null intent or an
     * empty video_uri leaves the current video unchanged.
     */
    public void setVideoData(Intent data) {
        if (data != null) {
            String pre_uri = data.getStringExtra("video_uri");
            String bitmapFile = data.getStringExtra("video_screenshot");
            String dir = data.getStringExtra("output_directory");
            if (!StringUtils.isEmpty(pre_uri)) {
                // Decodes the screenshot file straight into the cover image, then swaps the add
                // button for the video tile.
                Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile);
                cover.setImageBitmap(bitmap);
                videoLayout.setVisibility(View.VISIBLE);
                addVideo.setVisibility(View.GONE);
                mVideoPath = pre_uri;
                mVideoDir = dir;
                mVideoCoverPath = bitmapFile;
                Log.e("initData", "\"您视频地址为:\"" + dir);
            }
        }
    }


    /**
     * Deletes depth first, so a directory is removed only after its children; it stops and returns
     * false at the first child that cannot be deleted.
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * Static setup that makes a "rongxian" folder on external storage and points the recorder
     * cache at its "video" subfolder before the camera library is initialised.
     */
    public static void initSmallVideo() {
        // 拍摄视频缓存路径
        String videoPath = Environment.getExternalStorageDirectory().getPath() + "/rongxian";
        File fPath = new File(videoPath);
        if (!fPath.exists()) {
            fPath.mkdirs();
        }
        if (DeviceUtils.isZte()) {
            if (fPath.exists()) {
                JianXiCamera.setVideoCachePath(fPath + "/video/");
            } else {
                // Reached only on ZTE devices when the folder could not be created; for example,
                // "/sdcard/rongxian" becomes "/sdcard-ext/rongxian//rongxian/".
                JianXiCamera.setVideoCachePath(fPath.getPath().replace("/sdcard/", "/sdcard-ext/") + "//rongxian/");
            }
        } else {
            JianXiCamera.setVideoCachePath(fPath + "/video/");
        }
        // 初始化拍摄
        JianXiCamera.initialize(false, null);
    }

    public void commit(String anonymous, String title, String content, String type,
                       String author, String plateId, String creator, String creatorAvatar,
                       String audioDuration, String phone, String address, Map<String, File> files) {

        // Every field goes in as a form parameter; the file map, when present, is attached
        // separately under the form field "files".
        final Map<String, String> params = new HashMap<>();
        params.put("siteId", "171");
        params.put("anonymous", anonymous);
        params.put("title", title);
        params.put("content", content);//描述
        params.put("author", author);
        params.put("plateId", plateId);
        params.put("creator", creator);
        params.put("creatorAvatar", creatorAvatar);
        params.put("audioDuration", audioDuration);
        params.put("phone", phone);
        params.put("address", address);
        // Without files, the type is forced to "0" and a plain form is posted; otherwise the
        // caller's type is used (judgeCommit passes "1") together with the multipart files.
        if (files == null) {
            params.put("type", "0");
            PostFormBuilder builder = OkHttpUtils.post().url("http://api.example/broke/add");
            builder.params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure re-enables the button and keeps the popup open with the
                    // form unchanged, so the user can try again.
                    Log.e("@@报料提交失败", e.getMessage() == null ? "null" : e.getMessage());
                    resetCommit();
                    showMessage("提交失败,请检查网络后重试！");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("@@提交", response);
                    // Success is a reply whose code field is 200. The popup closes only on
                    // success.
                    if (StringUtils.isCode200(response)) {
                        showMessage("提交成功,等待审核！");
                        resetCommit();
                        dismiss();
                    } else {
                        showMessage("提交失败，请稍后重试!");
                        resetCommit();
                    }
                }
            });
        } else {
            params.put("type", type);
            // The same two callbacks as the plain form branch: on success the popup closes, and on
            // any other reply the button is re-enabled.
            PostFormBuilder build = OkHttpUtils.post().files("files", files).url("http://api.example/broke/add");
            build.params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("@@报料提交失败", e.getMessage() == null ? "null" : e.getMessage());
                    resetCommit();
                    showMessage("提交失败,请检查网络后重试！");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("@@提交", response);
                    if (StringUtils.isCode200(response)) {
                        showMessage("提交成功,等待审核！");
                        resetCommit();
                        dismiss();
                    } else {
                        showMessage("提交失败，请稍后重试!");
                        resetCommit();
                    }
                }
            });
        }
    }


    private void judgeCommit() {
        // A missing title stops the submission at once and re-enables the commit button.
        cTitle = mTitle.getText().toString();
        if (StringUtils.isEmpty(cTitle)) {
            showMessage("标题不能为空！");
            resetCommit();
        } else {
            cContent = mContent.getText().toString();
            if (StringUtils.isEmpty(cContent)) {
                cContent = "";
            }
            tagIndex.clear();
            // Copies the selected positions from the flow layout into tagIndex; with no selection,
            // the tip type prompt is shown instead.
            iterator = mTagFlowLayout.getSelectedList().iterator();
            while (iterator.hasNext()) {
                tagIndex.add(iterator.next());
            }
            if (tagIndex.size() > 0) {
                // Turns the selected position into its category id; for example, position 2 in
                // tagList with id 7 is later sent as "7".
                cPlateId = tagList.get(tagIndex.get(0)).getId();
                cPhone = mContact.getText().toString();
                if (StringUtils.isEmpty(cPhone)) {
                    cPhone = "";
                }
                cAddress = mLocation.getText().toString();
                // The placeholder text counts as no address, so it is never sent to the server.
                if (cAddress.equals("所在地址") || StringUtils.isEmpty(cAddress)) {
                    cAddress = "";
                }
                cCreator = MyConfig.userName;
                cCreatorAvatar = MyConfig.headicon;
                cAuthor = MyConfig.nickName;
                if (mAnonymous.isChecked()) {
                    cAnonymous = "0";//匿名
                } else {
                    cAnonymous = "1";//公开
                }
                // Only the video path decides whether files are sent; with a video, the map holds
                // the .mp4 first and then the .png cover, each under a random UUID name.
                if(mVideoPath==null){
                    upload=null;
                }else {
                    upload = new LinkedHashMap<>();
                    upload.put(UUID.randomUUID() + ".mp4", new File(mVideoPath));
                    upload.put(UUID.randomUUID() + ".png", new File(mVideoCoverPath));
                }

                // The audio duration is always sent as an empty string from here.
                commit(
                        cAnonymous,
                        cTitle,
                        cContent,
                        "1",
                        cAuthor,
                        "" + cPlateId,//爆料分类ID
                        cCreator,
                        cCreatorAvatar,
                        "",
                        cPhone,
                        cAddress,
                        upload
                );
            } else {
                showMessage("请选择报料类型！");
                resetCommit();
            }
        }
    }

    private void showMessage(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The disabled look and state that the title watcher uses when the title is empty.
     */
    private void setCommit() {
        commit.setEnabled(false);
        commit.setTextColor(mActivity.getResources().getColor(R.color.global_refer));
        commit.setBackgroundResource(R.drawable.scoop_commit_off);
    }

    /**
     * The enabled state that every failure path and reply in judgeCommit and commit returns to.
     */
    private void resetCommit() {
        commit.setEnabled(true);
        commit.setTextColor(mActivity.getResources().getColor(R.color.global_base));
        commit.setBackgroundResource(R.drawable.scoop_commit_on);
    }

    /**
     * Handles one location callback: on error code 0 it shows the joined address, on any other
     * code it shows a toast and puts the placeholder back.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            Log.i("location2", String.valueOf(aMapLocation));
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Joins district, street, street number, AOI name and building id with no
                    // separators; the result becomes the label text that judgeCommit sends.
                    address = aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum() + aMapLocation.getAoiName() + aMapLocation.getBuildingId();
                    mLocation.setText(address);
                } else {
                    Toast.makeText(mActivity, "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
            // Stops the client after each callback, even a null one, so each confirmed "是" gives a
            // single location fix.
            mLocationClient.stopLocation();
        }
    };
}
