/*
 * Shows a popup where a logged-in user files a tip with a title, optional text, one required
 * category tag, optional contact, an optional located address, an anonymity switch and an optional
 * voice recording. The constructor stores the activity and tag list, then bindEvent looks up the
 * views and init attaches text watchers, the tag adapter, the recorder and player pair, and the
 * location client. When a recording ends, the record button is swapped for a player; deleting from
 * the player calls reset, which swaps them back and deletes the file. Pressing commit disables the
 * button, judgeCommit validates the form into the c-prefixed fields, and commit posts them as a
 * form, with the audio as a multipart file when one exists. Each failure path re-enables the
 * button.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.popupwindow;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopList;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.RadioButton.AudioRecorder;
import com.ixnevex.cloud.webtv.rongxian.view.RadioButton.RecordButton;
import com.ixnevex.cloud.webtv.rongxian.view.RadioButton.ScoopRadioButton;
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
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

/**
 * The popup is its own click listener for the cancel, commit, location and rule views, and onClick
 * dispatches on the view id.
 */
public class RadioPopup extends BasePopupWindow implements View.OnClickListener {
    //播放器
    private ScoopRadioButton mRadioButton;
    //录音按钮
    private RecordButton recordButton;
    //标签
    private TagFlowLayout mTagFlowLayout;
    //输入字符个数
    private TextView current_num;
    //获取位置
    private TextView mLocation;
    //取消、提交
    private TextView cancel, commit;
    //规则内容
    private TextView mRuleContent;
    //标题
    private EditText mTitle;
    //内容
    private EditText mContent;
    //联系方式
    private EditText mContact;
    //匿名
    private ToggleButton mAnonymous;
    //滚动视图
    private ScrollView mScrollView;

    /**
     * Options for the location dialog: index 0 shows the address and index 1 hides it. onClick
     * finds the preselected index by matching these exact strings.
     */
    private String[] locationChoose = new String[]{"是", "否"};
    /**
     * Option chosen in the location dialog. It is seeded with the preselected index, so pressing
     * confirm without tapping keeps the current state.
     */
    private int mIndex = 0;

    /**
     * Configured in init and started only from the location dialog. The listener stops it after
     * its callback, so each start gives one result.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;


    /**
     * Tags shown in the flow layout. The selected position indexes back into this list to get the
     * plate id sent on commit.
     */
    private List<ScoopList> tagList;
    /**
     * Scratch list rebuilt from the layout's selection on each commit attempt.
     */
    private List<Integer> tagIndex;
    private Activity mActivity;
    private View popupView;


    //录制的语音文件
    private static String curVoicePath;
    //语音时长
    private String mDuration;
    //是否提交
    private boolean isCommit = false;
    /**
     * Iterator over the selected tag positions, reassigned in judgeCommit.
     */
    private Iterator<Integer> iterator;

    /**
     * Form values captured by judgeCommit just before they are passed to commit.
     */
    private String cTitle, cContent, cPhone, cCreator, cCreatorAvatar, cAuthor, cAddress;
    private String cAnonymous;
    /**
     * Id of the chosen tag, sent as a string.
     */
    private int cPlateId;

    /**
     * bindEvent runs right here, so views are wired only if popupView has already been set by
     * onCreatePopupView at this point. It also clears the voice path, which is static and so
     * shared by all instances.
     */
    public RadioPopup(Activity context, List<ScoopList> list) {
        super(context);
        mActivity = context;
        tagList = list;
        bindEvent(context);
    }

    /**
     * Reports the flag that bindEvent sets to false.
     */
    public boolean isCommit() {
        return isCommit;
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(1000, 0, 500);
    }

    @Override
    public View getClickToDismissView() {
        // Gives the base class the whole popup root as its click-to-dismiss view.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_scoop_radio, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        // Only the popup_anima child is animated, not the whole root.
        return findViewById(R.id.popup_anima);
    }


    /**
     * Looks up each control inside popupView, runs init to attach the listeners that need them,
     * then routes the four clickable text views to onClick. init must come after the lookups
     * because it dereferences these fields.
     */
    private void bindEvent(Activity activity) {
        isCommit = false;
        curVoicePath = null;
        tagIndex = new ArrayList<>();
        if (popupView != null) {
            mRadioButton = (ScoopRadioButton) popupView.findViewById(R.id.radio_player);
            recordButton = (RecordButton) popupView.findViewById(R.id.radio_btn);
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
            mScrollView = (ScrollView) popupView.findViewById(R.id.scroll_view);

            init(activity);

            cancel.setOnClickListener(this);
            commit.setOnClickListener(this);
            mLocation.setOnClickListener(this);
            mRuleContent.setOnClickListener(this);

        }
    }

    /**
     * The activity is kept final here because the tag adapter inflates each chip from it.
     */
    private void init(final Activity activity) {
        mTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty title greys out and disables commit, and any text re-enables it, so the
                // button state follows the title field as the user types.
                if (StringUtils.isEmpty(editable.toString())) {
                    setCommit();
                } else {
                    resetCommit();
                }
            }
        });

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the live character count of the content; for example, typing abc shows 3.
                current_num.setText(mContent.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only one tag can be selected, which is why judgeCommit reads just the first selected
        // position.
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopList>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, ScoopList s) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_scoop_tag,
                        mTagFlowLayout, false);
                // Each chip shows the tag name between hash marks; for example, the name News
                // shows #News#.
                tv.setText("#" + s.getName() + "#");
                return tv;
            }
        });


        recordButton.setAudioRecord(new AudioRecorder());
        recordButton.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String voicePath, float recordTime) {
                // Stores the finished recording path for judgeCommit and reset, then swaps the
                // record button for the player loaded with that file.
                curVoicePath = voicePath;
                recordButton.setVisibility(View.GONE);
                mRadioButton.setVisibility(View.VISIBLE);
                mRadioButton.setPlayerPath(voicePath);
            }
        });

        mRadioButton.setDeleteListener(new ScoopRadioButton.OnDeleteListener() {
            @Override
            public void deleteEvent() {
                // Deleting from the player discards the recording through reset.
                reset();
            }
        });

        mLocationOption = new AMapLocationClientOption();
        // Battery-saving mode with address lookup, so a successful callback carries district and
        // street fields. Network timeout is 15000 ms and the interval is 2000 ms.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(15000);
        mLocationOption.setInterval(2000);
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);
    }

    /**
     * Last address built by the location listener.
     */
    private String address;

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            Log.i("location2", String.valueOf(amapLocation));
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // Joins district, street, street number, area-of-interest name and building id
                    // with no separator, and shows the result in place of the placeholder label.
                    address = amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName() + amapLocation.getBuildingId();
                    mLocation.setText(address);
                } else {
                    // On a nonzero error code the label goes back to the placeholder 所在地址, which
                    // judgeCommit treats as no address.
                    Toast.makeText(mActivity, "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
            // Runs for every callback, including a null one, so each startLocation produces a
            // single attempt rather than repeating at the 2000 ms interval.
            mLocationClient.stopLocation();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_cancel:
                dismiss();
                break;
            case R.id.add_commit:
                // With no logged-in user name, this opens the login screen and leaves the button
                // enabled; nothing is submitted.
                if (StringUtils.isEmpty(MyConfig.userName)) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);

                } else {
                    // Disables commit before validation so a second tap cannot start another
                    // request. judgeCommit or the request callbacks re-enable it.
                    commit.setEnabled(false);
                    commit.setTextColor(mActivity.getResources().getColor(R.color.global_refer));
                    commit.setBackgroundResource(R.drawable.scoop_commit_off);
                    judgeCommit();
                }
                break;
            case R.id.scoop_add_location:
                // Asks for fine location permission before offering the show or hide choice.
                MPermissionUtils.requestPermissionsResult(mActivity, 66, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        String checked;
                        int showIndex = 0;
                        // If the label still shows the placeholder, no address is shown, so 否
                        // (index 1) is preselected; any other text preselects 是 (index 0).
                        if (mLocation.getText().toString().equals("所在地址")) {
                            checked = "否";
                        } else {
                            checked = "是";
                        }

                        for (int i = 0; i < locationChoose.length; i++) {
                            if (checked.equalsIgnoreCase(locationChoose[i])) {
                                showIndex = i;
                                break;
                            }
                        }
                        mIndex = showIndex;

                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("是否显示当前所在地理位置？");
                        builder.setSingleChoiceItems(locationChoose, showIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                mIndex = which;
                            }
                        });
                        builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Uses mIndex: the preselected option, or the last tapped one.
                                if (locationChoose[mIndex].equalsIgnoreCase("是")) {
                                    // Confirming 是 starts a single location request whose result
                                    // lands in mLocationListener.
                                    mLocationClient.startLocation();
                                } else {
                                    // Confirming 否 restores the placeholder, which drops the
                                    // address from the next commit.
                                    mLocation.setText("所在地址");
                                }
                                dialogInterface.dismiss();
                            }
                        }).show();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // On denial, only a tips dialog is shown and the label is left unchanged.
                        MPermissionUtils.showTipsDialog(getContext());
                    }
                });
                break;
            case R.id.scoop_rule_content:
                // Opens the rules text in a separate full-screen popup.
                RulePopup rulePopup = new RulePopup(getContext());
                rulePopup.setPopupWindowFullScreen(true);
                rulePopup.showPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Returns to the recording state: stops and hides the player, shows the record button, deletes
     * the recorded file and clears the path, so judgeCommit then submits without audio.
     */
    public void reset() {
        mRadioButton.release();
        mRadioButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        // Touches the file system only when a path was recorded; an empty path skips deletion.
        if (StringUtils.isNotEmpty(curVoicePath)) {
            File file = new File(curVoicePath);
            if (file != null) {
                file.delete();
            }
            curVoicePath = null;
        }
    }

    /**
     * Puts all text values into form fields for the same endpoint, with siteId fixed at 171. The
     * branch on file decides the type field and whether audio is attached.
     */
    public void commit(String cAnonymous, String cTitle, String cContent, String type, String cAuthor,
                       String cPlateId, String cCreator, String cCreatorAvatar,
                       String mDuration, String cPhone, String cAddress, File file) {
        PostFormBuilder postFormBuilder;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("siteId", "171");
        hashMap.put("anonymous", cAnonymous);
        hashMap.put("title", cTitle);
        hashMap.put("content", cContent);
        hashMap.put("author", cAuthor);
        hashMap.put("plateId", cPlateId);
        hashMap.put("creator", cCreator);
        hashMap.put("creatorAvatar", cCreatorAvatar);
        hashMap.put("audioDuration", mDuration);
        hashMap.put("phone", cPhone);
        hashMap.put("address", cAddress);
        // Without a file the type sent is 0 and the type argument is ignored. For example,
        // judgeCommit passes 2, but a text-only tip goes out as 0.
        if (file == null) {
            hashMap.put("type", "0");
            postFormBuilder = OkHttpUtils.post().url("http://scoop-service.example/broke/add");
            postFormBuilder.params(hashMap)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On network failure the button is re-enabled and the popup stays
                            // open, so the user can retry.
                            Log.e("@@报料提交失败", e.getMessage() == null ? "null" : e.getMessage());
                            resetCommit();
                            showMessage("提交失败,请检查网络后重试！");
                        }

                        @Override
                        public void onResponse(String s, int id) {
                            Log.i("@@提交", s);
                            // Success is a reply whose code field is 200.
                            // On success the popup closes; otherwise it stays open with the button
                            // re-enabled.
                            if (StringUtils.isCode200(s)) {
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
            // With a file, the caller's type is sent (2 from judgeCommit), and the recording goes
            // as a multipart part named files under a fresh random .amr name.
            hashMap.put("type", type);
            postFormBuilder = OkHttpUtils.post().addFile("files", randomName(), file).url("http://scoop-service.example/broke/add");
            postFormBuilder.params(hashMap)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("@@报料提交失败", e.getMessage() == null ? "null" : e.getMessage());
                            resetCommit();
                            showMessage("提交失败,请检查网络后重试！");
                        }

                        @Override
                        public void onResponse(String s, int id) {
                            Log.i("@@提交", s);
                            // Same success rule as the text-only branch: close on code 200,
                            // otherwise stay open with the button re-enabled.
                            if (StringUtils.isCode200(s)) {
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

    /**
     * 提交OnClick,校验提交数据
     * 1.标题
     * 2.内容，支持空，直接录制语音提交
     * 3.标签 分类,必选
     * 4.联系方式
     * 5.所在地址
     * 6.判断是否存在语音文件
     * 7.是否匿名
     */
    private void judgeCommit() {
        // Title is the only required text; an empty one stops here with a message.
        cTitle = mTitle.getText().toString();
        if (StringUtils.isEmpty(cTitle)) {
            showMessage("标题不能为空！");
            resetCommit();
        } else {
            cContent = mContent.getText().toString();
            // Empty content becomes an empty string, which allows a voice-only tip.
            if (StringUtils.isEmpty(cContent)) {
                cContent = "";
            }

            // Copies the selected positions out of the layout. With the single-select limit this
            // holds zero or one entry.
            tagIndex.clear();
            iterator = mTagFlowLayout.getSelectedList().iterator();
            while (iterator.hasNext()) {
                tagIndex.add(iterator.next());
            }
            //判断用户是否选择标签分类
            if (tagIndex.size() > 0) {
                // The first selected position maps to its tag's id; for example, position 2 gives
                // tagList.get(2).getId().
                cPlateId = tagList.get(tagIndex.get(0)).getId();

                cPhone = mContact.getText().toString();
                if (StringUtils.isEmpty(cPhone)) {
                    cPhone = "";
                }

                cAddress = mLocation.getText().toString();
                // The placeholder label and an empty label both mean no address.
                if (cAddress.equals("所在地址") || StringUtils.isEmpty(cAddress)) {
                    cAddress = "";
                }

                // Creator, avatar and author come from the logged-in user's global config, not
                // from the form.
                cCreator = MyConfig.userName;
                cCreatorAvatar = MyConfig.headicon;
                cAuthor = MyConfig.nickName;
                // Duration is read from the player and formatted by DateUtils. It is sent even
                // when no audio is attached.
                mDuration = DateUtils.voiceDuration(mRadioButton.getDuration());

                File file = null;
                // No recorded path means a text-only submission with a null file.
                if (StringUtils.isEmpty(curVoicePath)) {
                    file = null;
                } else {
                    file = new File(curVoicePath);
                    if (file.exists()) {
                        // An existing but empty recording aborts with an error and re-enables the
                        // button instead of uploading zero bytes.
                        if (file.length() == 0) {
                            showMessage("资源出错！");
                            resetCommit();
                            return;
                        }
                    }
                }

                // A checked toggle sends anonymous as 0, and an unchecked one sends 1.
                if (mAnonymous.isChecked()) {
                    cAnonymous = "0";
                } else {
                    cAnonymous = "1";
                }
                // Type 2 is passed here; commit replaces it with 0 when the file is null.
                commit(cAnonymous, cTitle, cContent, "2", cAuthor, cPlateId + "", cCreator, cCreatorAvatar, mDuration, cPhone, cAddress, file);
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
     * 随机生成语音名称
     */
    private String randomName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    /**
     * Disabled look: grey text and the off background, the same state onClick applies before
     * validation.
     */
    private void setCommit() {
        commit.setEnabled(false);
        commit.setTextColor(mActivity.getResources().getColor(R.color.global_refer));
        commit.setBackgroundResource(R.drawable.scoop_commit_off);
    }

    /**
     * Enabled look, used after each failed or finished attempt and whenever the title becomes
     * non-empty.
     */
    private void resetCommit() {
        commit.setEnabled(true);
        commit.setTextColor(mActivity.getResources().getColor(R.color.global_base));
        commit.setBackgroundResource(R.drawable.scoop_commit_on);
    }
}
