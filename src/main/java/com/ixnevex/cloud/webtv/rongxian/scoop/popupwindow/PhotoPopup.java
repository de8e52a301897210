/*
 * Lets a signed-in user compose a tip-off in a popup and post it to a server as a form. The form
 * holds a title, body text, up to nine photos, one category tag, a contact, an optional located
 * address and an anonymity toggle. The constructor finds the inflated views, and init sets up the
 * photo grid, the text watchers, the tag layout and the location client; onClick then handles the
 * cancel, submit, location and rules taps. A submit tap runs onClick, then judgeCommit, which
 * checks the input and gathers it into the c-prefixed fields and the upload map, then commit,
 * which posts the form and re-enables the button in each callback. Photos chosen in the picker
 * reach selectedPhotos and mediaList through resultCallback, and the grid is then refreshed
 * through handler.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.popupwindow;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.Image;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopList;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.picture.NinegridIconActivity;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.ImageLoader.GlideRoundTransform;
import com.ixnevex.cloud.webtv.rongxian.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.AddPictureView.GridImageView;
import com.ixnevex.cloud.webtv.rongxian.view.AddPictureView.GridImageViewAdapter;
import com.yalantis.ucrop.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

public class PhotoPopup extends BasePopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private List<ScoopList> tagList;
    private View popupView;
    private GridImageView mGridView;
    private TagFlowLayout mTagFlowLayout;
    private TextView current_num, commit, cancel, mLocation, mRuleContent;
    private EditText mTitle, mContent, mContact;
    private boolean isCommit = false;
    /**
     * Choices for the location dialog, where index 0 means show the location and index 1 means
     * hide it; onPermissionGranted and the dialog's positive button compare against these exact
     * strings.
     */
    private String[] locationChoose = new String[]{"是", "否"};
    private ToggleButton mAnonymous;
    /**
     * Index of the dialog choice currently picked; the positive button reads it to decide whether
     * to start locating.
     */
    private int mIndex = 0;

    /**
     * Last address built by the location listener; the form itself reads the address back from the
     * mLocation label, not from this field.
     */
    private String address;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            Log.i("location2", String.valueOf(location));
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    // The pieces are joined with no separator, so the label shows district,
                    // street, number, area name and building id run together.
                    address = location.getDistrict() + location.getStreet() + location.getStreetNum() + location.getAoiName() + location.getBuildingId();
                    mLocation.setText(address);
                } else {
                    Toast.makeText(mActivity, "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                }
            }
            // Stops after the first callback whether it succeeded, failed or delivered null, so
            // the 2000 ms interval set in init gives one fix per dialog confirmation rather than
            // repeated updates.
            mLocationClient.stopLocation();
        }
    };

    /**
     * mediaList is the picker's last result; it is shown in the grid and handed back to the picker
     * as the already selected media.
     */
    private List<LocalMedia> mediaList;
    /**
     * File paths for upload and preview, kept in the same order as mediaList.
     */
    private List<String> selectedPhotos;
    private String path;
    public PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            mediaList = resultList;
            //图片选择结果回调
            selectedPhotos.clear();
            // For each item, a crop-only image uses its cut path, and any compressed image uses
            // its compress path, so compression wins over cropping; anything else uses the
            // original path.
            for (int i = 0; i < mediaList.size(); i++) {
                LocalMedia localMedia = mediaList.get(i);
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    // 裁剪过
                    path = localMedia.getCutPath();
                } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = localMedia.getCompressPath();
                } else {// 原图
                    path = localMedia.getPath();
                }
                selectedPhotos.add(path);
            }
            // The grid is refreshed in handleMessage on the thread whose Looper the handler was
            // created with, which is the thread that built the popup.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {

        }
    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The grid shows mediaList items, which onDisplayImage loads by their original
                    // path, while upload and preview use the chosen paths in selectedPhotos.
                    mGridView.setImageData(mediaList, true);
                    break;
            }
        }
    };

    public PhotoPopup(Activity context, List<ScoopList> list) {
        super(context);
        mActivity = context;
        tagList = list;
        // bindEvent needs popupView to have been set by onCreatePopupView during super(context);
        // if it is null, no views, listeners or location client are set up.
        bindEvent(context);
    }

    public boolean isCommit() {
        return isCommit;
    }

    private enum State {WORKING, REST}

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
        // Inflated with no parent; the returned view is kept in popupView for bindEvent.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_scoop_photo, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }


    /**
     * Finds every form view in popupView and then calls init, because init uses mGridView, mTitle,
     * mContent, mTagFlowLayout and current_num.
     */
    private void bindEvent(Activity context) {
        isCommit = false;
        if (popupView != null) {
            mGridView = (GridImageView) popupView.findViewById(R.id.scoop_picture);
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
            init(context);
            // Only these four views get click handling; onClick switches on their ids.
            cancel.setOnClickListener(this);
            commit.setOnClickListener(this);
            mLocation.setOnClickListener(this);
            mRuleContent.setOnClickListener(this);
        }


    }

    private void init(final Activity activity) {
        selectedPhotos = new ArrayList<>();
        mediaList = new ArrayList<>();
        // Sets the spacing between grid cells to 10.
        mGridView.setGap(10);//调整间距
        mGridView.setAdapter(new GridImageViewAdapter<LocalMedia>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, LocalMedia path) {
                // Loads each item's original path, cropped to the cell and drawn with corners
                // rounded by 4.
                Glide.with(context)
                        .load(path.getPath())
                        .bitmapTransform(new GlideRoundTransform(context, 4))
                        .centerCrop()
                        .into(imageView);
            }

            @Override
            protected void onAddClick(Context context, List<LocalMedia> list) {
                // Always allows up to 9 picks; pictureChoose passes the current mediaList as
                // preselected, and the result replaces both lists.
                pictureChoose(9, activity);
            }

            @Override
            protected int getShowStyle() {
                return 0;
            }

            @Override
            protected void onItemImageClick(Context context, int index, List<LocalMedia> list) {
                super.onItemImageClick(context, index, list);
                Intent intent = new Intent(context, NinegridIconActivity.class);
                Bundle bundle = new Bundle();
                // The page number is 1-based, so tapping the first image (index 0) opens page 1.
                bundle.putInt("page", index + 1);

                // The preview gets the chosen paths from selectedPhotos, wrapped as Image entries.
                bundle.putSerializable("photos", (Serializable) transform(selectedPhotos));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        mTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title disables submit and any text enables it; this is the only field
                // that changes the button before a tap.
                if (StringUtils.isEmpty(s.toString())) {
                    PhotoPopup.this.setCommit();
                } else {
                    PhotoPopup.this.resetCommit();
                }
            }
        });
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length of the whole content after each change; typing "hello" shows 5.
                current_num.setText(mContent.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only one tag can be selected; judgeCommit uses the first selected position to pick the
        // plate id.
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopList>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, ScoopList o) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_scoop_tag, mTagFlowLayout, false);
                // Each tag shows its name wrapped in hashes, for example a name news shows as
                // #news#.
                tv.setText("#" + o.getName() + "#");
                return tv;
            }
        });

        //定位
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //获取地址信息
        mLocationOption.setNeedAddress(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(15000);
        //设置定位间隔，单位毫秒，默认为2000ms
        mLocationOption.setInterval(2000);
        // Built on the application context so that the client does not hold the activity; the
        // listener is attached before any startLocation call.
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.add_cancel:
                dismiss();
                break;
            case R.id.add_commit:
                // Without a user name the login screen opens and the form stays as it is, with the
                // button still enabled.
                if(StringUtils.isEmpty(MyConfig.userName)){
                    final Intent intent = new Intent(mActivity,LoginActivity.class);
                    mActivity.startActivity(intent);
                }else {
                    // The button is disabled before sending so that a second tap cannot send a
                    // duplicate; every path in judgeCommit and commit ends by calling resetCommit.
                    commit.setEnabled(false);
                    commit.setTextColor(mActivity.getResources().getColor(R.color.global_refer));
                    commit.setBackgroundResource(R.drawable.scoop_commit_off);
                    judgeCommit();
                }
                break;
            case R.id.scoop_add_location:
                //申请定位权限
                MPermissionUtils.requestPermissionsResult(mActivity, 66, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        int index = 0;

                        // The placeholder label means no location is shown, so the dialog
                        // preselects the second choice (index 1); any other label preselects index
                        // 0.
                        String mAddress = mLocation.getText().toString().equals("所在地址") ? "否" : "是";
                        for (int i = 0; i < locationChoose.length; i++) {
                            if (mAddress.equalsIgnoreCase(locationChoose[i])) {
                                index = i;
                                break;
                            }
                        }
                        mIndex = index;
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("是否显示当前所在地理位置？")
                                .setSingleChoiceItems(locationChoose, index,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // mIndex starts at the preselected index and changes
                                                // when the user taps an item.
                                                mIndex = which;
                                            }
                                        }

                                )
                                .setPositiveButton(
                                        "确 定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {//按了确定按钮触发的事件处理。
                                                // The first choice starts one location fix, and the
                                                // listener writes its result into mLocation; the
                                                // second choice restores the placeholder, which
                                                // judgeCommit sends as an empty address.
                                                if (locationChoose[mIndex].equalsIgnoreCase("是")) {
                                                    mLocationClient.startLocation();
                                                } else {
                                                    mLocation.setText("所在地址");
                                                }
                                                dialog.dismiss();
                                            }
                                        }

                                ).show();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getContext());
                    }
                });
                break;
            case R.id.scoop_rule_content:
                // Shows the rules in a separate full-screen popup; this popup stays open
                // underneath.
                RulePopup rulePopup = new RulePopup(getContext());
                rulePopup.setPopupWindowFullScreen(true);
                rulePopup.showPopupWindow();
                break;
        }
    }

    /**
     * Opens the picker for up to num images, with camera, preview and compression on; the
     * selection comes back through resultCallback.
     */
    private void pictureChoose(int num, Activity activity) {
        //相册功能配置
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1) // 图片、视频、音频选择
                .setSelectMode(1)  // 多选 or 单选
                .setMaxSelectNum(num)  // 图片或视频或音频选择数量
                .setEnablePreview(true) // 是否打开预览选项
                .setCustomQQ_theme(0)  // 自定义QQ主题
                .setShowCamera(true)  //是否显示相机按钮
                .setCompress(true)//是否压缩
                .setSelectMedia(mediaList)// 已选中媒体文件
                .setGrade(3)// 压缩档次
                .create();
        PictureConfig.getInstance().init(options).openPhoto(activity, resultCallback);
    }

    private String cTitle;
    private String cAnonymous;
    private String cAuthor;
    private String cContent;
    private String cPhone;
    private int cPlateId;
    private String cCreator;
    private String cCreatorAvatar;
    private String cAddress;

    private List<Integer> tagIndex;
    private Iterator<Integer> iterator;
    private Map<String, File> upload;


    /**
     * Builds the form fields and posts them; every parameter goes into the map as text, with type
     * and the files added according to the upload field.
     */
    public void commit(String anonymous, String title, String content, String type, String author,
                       String plateId, String creator, String creatorAvatar, String audioDuration, String phone,
                       String address, Map<String, File> fileMap) {
        //files为上传文件的参数名
        HashMap<String, String> map = new HashMap<>();
        // The site id is fixed for every post.
        map.put("siteId", "171");
        // judgeCommit passes "0" when the anonymous toggle is checked and "1" otherwise.
        map.put("anonymous", anonymous);//是否匿名（否：1 ；是：0）
        map.put("title", title);//报料标题          必填
        map.put("content", content);//报料内容
        map.put("author", author);//报料人
        map.put("plateId", plateId);
        map.put("creator", creator);
        map.put("creatorAvatar", creatorAvatar);
        map.put("audioDuration", audioDuration);//语音时长
        map.put("phone", phone);//电话
        map.put("address", address);//所在地址
        // The branch tests the upload field rather than fileMap; judgeCommit passes upload as
        // fileMap, so the two agree. With no photos, type is forced to "0" and no file parts are
        // sent.
        if (upload == null) {
            map.put("type", "0");//待定
            PostFormBuilder b = OkHttpUtils.post().url("http://api.scoop.example/broke/add");
            b.params(map)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("@@报料提交失败", e.getMessage() == null ? "null" : e.getMessage());
                            // After a network error the button is re-enabled and the popup stays
                            // open with the input in place.
                            PhotoPopup.this.resetCommit();
                            showMessage("提交失败,请检查网络后重试！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("@@提交", response);
                            // Success is a reply whose code field is 200. The popup is dismissed
                            // only on that path, so the user's input is kept after a failure.
                            if (StringUtils.isCode200(response)) {
                                PhotoPopup.this.showMessage("提交成功,等待审核！");
                                PhotoPopup.this.resetCommit();
                                //关闭窗口
                                PhotoPopup.this.dismiss();
                            } else {
                                PhotoPopup.this.showMessage("提交失败，请稍后重试!");
                                PhotoPopup.this.resetCommit();
                            }

                        }
                    });
        } else {
            map.put("type", type);//待定
            // Each map entry becomes a part named files, keyed by its random file name.
            PostFormBuilder b = OkHttpUtils.post().files("files", fileMap).url("http://api.scoop.example/broke/add");
            b.params(map)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("@@报料提交失败", e.getMessage() == null ? "null" : e.getMessage());
                            PhotoPopup.this.resetCommit();
                            showMessage("提交失败,请检查网络后重试！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("@@提交", response);
                            // Same result handling as the no-photo branch: only a code-200 reply
                            // dismisses the popup.
                            if (StringUtils.isCode200(response)) {
                                PhotoPopup.this.showMessage("提交成功,等待审核！");
                                PhotoPopup.this.resetCommit();
                                //关闭窗口
                                PhotoPopup.this.dismiss();
                            } else {
                                PhotoPopup.this.showMessage("提交失败，请稍后重试!");
                                PhotoPopup.this.resetCommit();
                            }

                        }
                    });
        }

    }

    /**
     * 判断是否提交
     */
    private void judgeCommit() {
        // The title is the only required text; empty content and contact become empty strings.
        cTitle = mTitle.getText().toString();
        if (StringUtils.isEmpty(cTitle)) {
            showMessage("标题不能为空！");
            resetCommit();
        } else {
            cContent = mContent.getText().toString();
            if (StringUtils.isEmpty(cContent)) {
                cContent = "";
            }
            tagIndex = new ArrayList<>();
            // Copies the selected tag positions into a list; with the limit of one selection, it
            // holds zero or one entry.
            iterator = mTagFlowLayout.getSelectedList().iterator();
            while (iterator.hasNext()) {
                tagIndex.add(iterator.next());
            }
            if (tagIndex.size() > 0) {
                // The selected position indexes tagList; for example, selecting the third tag
                // (position 2) sends tagList.get(2).getId() as plateId.
                cPlateId = tagList.get(tagIndex.get(0)).getId();
                // A fresh map is made on each submit, so files from an earlier attempt are not
                // sent again.
                upload = new HashMap<>();
                if (selectedPhotos.size() > 0) {
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        File file = new File(selectedPhotos.get(i));
                        //添加文件到集合[注意key值是变量，每个uri拼接后唯一，否则只认为key是一个文件，只上传一个文件]
                        upload.put(randomName(), file);
                    }
                } else {
                    // With no photos, upload is null, which makes commit send the form without
                    // files and with type "0".
                    upload = null;
                }
                cPhone = mContact.getText().toString();
                if (StringUtils.isEmpty(cPhone)) {
                    cPhone = "";
                }

                cAddress = mLocation.getText().toString();

                // The placeholder label is sent as an empty address.
                if (cAddress.equals("所在地址") || StringUtils.isEmpty(cAddress)) {
                    cAddress = "";
                }
                // Creator, avatar and author come from the signed-in user's values in MyConfig.
                cCreator = MyConfig.userName;
                cCreatorAvatar = MyConfig.headicon;

                cAuthor = MyConfig.nickName;

                if(mAnonymous.isChecked()){
                    cAnonymous = "0";
                }else {
                    cAnonymous = "1";
                }
                // audioDuration is always empty and type is always "0" from this path.
                this.commit(cAnonymous, cTitle, cContent, "0", cAuthor,
                        cPlateId + "", cCreator, cCreatorAvatar, "", cPhone,
                        cAddress, upload);
            } else {
                // Without a tag nothing is sent, and the button is re-enabled so that the user can
                // pick one and retry.
                showMessage("请选择报料类型！");
                resetCommit();
            }
        }
    }

    private void showMessage(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    //生成随机文件名
    private String randomName() {
        // A random UUID makes each map key distinct; every file is named with .png whatever its
        // real format.
        String name = UUID.randomUUID().toString() + ".png";
        return name;
    }

    private List<Image> imageList;

    private List<Image> transform(List<String> list) {
        // Wraps each path as an Image with both numeric values set to 0, keeping the order of the
        // list.
        imageList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imageList.add(new Image(list.get(i), 0, 0));
        }
        return imageList;
    }

    /**
     * Disables submit with the off colour and background; resetCommit below sets the same three
     * properties back to their on state.
     */
    private void setCommit() {
        commit.setEnabled(false);
        commit.setTextColor(mActivity.getResources().getColor(R.color.global_refer));
        commit.setBackgroundResource(R.drawable.scoop_commit_off);
    }

    private void resetCommit() {
        commit.setEnabled(true);
        commit.setTextColor(mActivity.getResources().getColor(R.color.global_base));
        commit.setBackgroundResource(R.drawable.scoop_commit_on);
    }
}
