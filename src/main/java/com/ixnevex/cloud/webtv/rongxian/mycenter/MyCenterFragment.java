/*
 * Builds the personal-center screen: it shows the signed-in user's name and avatar from MyConfig
 * and Hawk, sends each row tap either to login or to a feature screen, submits invitation codes,
 * and checks for and installs app updates. Login state is shared through the Hawk keys "login" and
 * "token" and through static MyConfig fields. onClick clears all of these whenever a token check
 * fails, and the inner broadcast receiver rewrites the header on "login" and "cancellogin"
 * broadcasts. The update path runs checkVersion, then versionSuccess. That either offers to
 * install a matching APK found by isDownLoad through buildApk, or shows upDateVersion's dialog,
 * which starts UpdateVersionService.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseFragment;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.rongxian.entity.UpDateVersionBean;
import com.ixnevex.cloud.webtv.rongxian.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonAppConFig;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycampaign.MyCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.newscollection.NewsCollection;
import com.ixnevex.cloud.webtv.rongxian.mycenter.myinfo.MyInfo;
import com.ixnevex.cloud.webtv.rongxian.mycenter.setting.Setting;
import com.ixnevex.cloud.webtv.rongxian.scoop.activity.ScoopActivity;
import com.ixnevex.cloud.webtv.rongxian.service.UpdateVersionService;
import com.ixnevex.cloud.webtv.rongxian.utils.ActivityUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.ixnevex.cloud.webtv.rongxian.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.utils.webview.Md5Builder;
import com.ixnevex.cloud.webtv.rongxian.view.CircleImageView;
import com.ixnevex.cloud.webtv.rongxian.view.dialog.MyDialog;
import com.ixnevex.cloud.webtv.rongxian.view.dialog.UpDateDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Every clickable row and header view is wired to this fragment as its OnClickListener, so one
 * onClick dispatches on the view id.
 */
public class MyCenterFragment extends BaseFragment implements View.OnClickListener {
    LinearLayout setting, check_version, userLayout, my_follow_scene, my_scene;
    LinearLayout user_collection, user_activity;
    TextView mUserName, mUserPhone, versionNameTv;
    CircleImageView mUserAvatar;
    private EditText inviteCode;
    TextView sendCode, editInfo;
    /**
     * newVersionName is taken from the server bean in versionSuccess and then matched against
     * downloaded APK file names in isDownLoad.
     */
    private String versionName, newVersionName;
    /**
     * Installed version code, read from PackageInfo in onActivityCreated; it stays 0 if that
     * lookup fails, and versionSuccess compares it with the server's code.
     */
    private int versionCode;
    /**
     * Latest server entry, kept so upDateVersion and its dialog button can still read the URL,
     * notes and version name after versionSuccess returns.
     */
    private UpDateVersionBean mBean;
    private Intent intent;
    private Bundle bundle;
    private ActivityUtils activityUtils;
    private MyDialog.builder installDialog;
    private UpDateDialog.builder mDialog;
    /**
     * Download folder on external storage; versionSuccess creates it if absent, and isDownLoad
     * scans it for APK files.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/rongxian";
    /**
     * file is the PATH directory; apkFile is the last listed APK whose MD5 matched
     * CacheUitls.apkMD5, and the install dialog's button reads it.
     */
    private File file, apkFile;
    /**
     * isDownLoad appends to this list and never clears it, so it keeps the APKs found by earlier
     * checks as well.
     */
    private List<File> fileList = new ArrayList<>();
    private IntentFilter intentFilter;
    private MyBraodcastReciver myBraodcastReciver;
    EditText mInerCode;
    View view;
    /**
     * Set in onCreateView from the cached app config; it decides whether the two scoop rows are
     * shown.
     */
    private boolean hasScoop = false;

    /**
     * Guard for the avatar and name taps: it is set to DOING while such a branch runs and back to
     * UNDO before the branch ends.
     */
    private State state;

    private enum State {
        DOING,
        UNDO
    }

    /**
     * Inflates the layout, binds views and click listeners, and hides the two scoop rows unless
     * the cached app config lists a tab menu of type 13.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset on each new view so that the first avatar or name tap is handled.
        state = State.UNDO;
        view = inflater.inflate(R.layout.fragment_my_center, null);
        // 获取控件
        userLayout = (LinearLayout) view.findViewById(R.id.user_center);
        my_scene = (LinearLayout) view.findViewById(R.id.my_scene);
        my_follow_scene = (LinearLayout) view.findViewById(R.id.my_follow_scene);
        user_collection = (LinearLayout) view.findViewById(R.id.user_collection);
        user_activity = (LinearLayout) view.findViewById(R.id.user_activity);
        check_version = (LinearLayout) view.findViewById(R.id.check_version);
        setting = (LinearLayout) view.findViewById(R.id.setting);
        mUserName = (TextView) view.findViewById(R.id.user_name);
        mUserPhone = (TextView) view.findViewById(R.id.user_phone);
        versionNameTv = (TextView) view.findViewById(R.id.version_name);
        mUserAvatar = (CircleImageView) view.findViewById(R.id.user_avatar);
        inviteCode = (EditText) view.findViewById(R.id.invitation_code);
        sendCode = (TextView) view.findViewById(R.id.commit_code_button);
        editInfo = view.findViewById(R.id.edit_info);
        // Same id as inviteCode, so mInerCode and inviteCode refer to one EditText; its text
        // drives the TextWatcher that enables sendCode.
        mInerCode=view.findViewById(R.id.invitation_code);
        // 设置点击事件
        editInfo.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        my_scene.setOnClickListener(this);
        my_follow_scene.setOnClickListener(this);
        user_collection.setOnClickListener(this);
        user_activity.setOnClickListener(this);
        check_version.setOnClickListener(this);
        setting.setOnClickListener(this);
        mUserAvatar.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        sendCode.setOnClickListener(this);
        // Ripple drawables need API 21, so older devices keep the backgrounds from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            my_scene.setBackgroundResource(R.drawable.center_item_ripple);
            my_follow_scene.setBackgroundResource(R.drawable.center_item_ripple);
            user_collection.setBackgroundResource(R.drawable.center_item_ripple);
            user_activity.setBackgroundResource(R.drawable.center_item_ripple);
            check_version.setBackgroundResource(R.drawable.center_item_ripple);
            setting.setBackgroundResource(R.drawable.center_item_ripple);
        }

        // The "appconfig" cache entry is JSON parsed into JsonAppConFig; its data is cast to
        // AppConfigBean to read the tab menus.
        JsonAppConFig bean=new Gson().fromJson(HawkCacheUtil.getInstance().getCache("appconfig"), JsonAppConFig.class);
        List<AppConfigBean.tabMenus> tabMenusLists=((AppConfigBean) bean.getData()).getTabMenus();
        // hasScoop becomes true if any tab menu has type id 13: ids 1, 13, 5 give true, while 1, 5
        // give false. Nothing here sets it back to false.
        for(int i=0;i<tabMenusLists.size();i++){
            if(tabMenusLists.get(i).getTypeId()==13){
                hasScoop=true;
            }
        }
        if(hasScoop){
            my_scene.setVisibility(View.VISIBLE);
            my_follow_scene.setVisibility(View.VISIBLE);
        }else{
            my_scene.setVisibility(View.GONE);
            my_follow_scene.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * No argument bundle is attached; the fragment takes all its state from Hawk, MyConfig and the
     * app config cache.
     */
    public static MyCenterFragment newInstance() {
        return new MyCenterFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Sets up everything that needs the host activity: the toast helper, the login broadcast
        // receiver, the header for a stored login, the version label and the invite-code watcher.
        super.onActivityCreated(savedInstanceState);
        activityUtils = new ActivityUtils(this);
        intentFilter = new IntentFilter();
        myBraodcastReciver = new MyBraodcastReciver();
        intentFilter.addAction("login");
        intentFilter.addAction("cancellogin");
        // Registered on the activity, so it must be matched by the unregister in onDestroyView;
        // each new view registers a fresh receiver instance.
        getActivity().registerReceiver(myBraodcastReciver, intentFilter);
        // Whether the Hawk "login" key exists, not the token, decides if the header shows the
        // user. The nickname goes through StringUtils.encodePhoneNum, and the avatar URL comes
        // from MyConfig.headicon, falling back to the default head on a load error.
        if (Hawk.contains("login")) {
            mUserName.setText(StringUtils.encodePhoneNum(MyConfig.nickName));
            mUserName.setTextColor(getResources().getColor(R.color.global_title));
            String phoneNum = MyConfig.userName;
            phoneNum.replace(phoneNum.substring(3, 7), "****");
            mUserPhone.setText("");
            Glide.with(getActivity())
                    .load(MyConfig.headicon)
                    .error(R.drawable.mycenter_head_default)
                    .into(mUserAvatar);
        } else {
            Glide.with(getActivity()).load(R.drawable.mycenter_head_default).into(mUserAvatar);
        }
        // 获取应用程序的版本号
        try {
            // The versionCode read here is what versionSuccess compares against; on
            // NameNotFoundException the label stays unset.
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
            versionNameTv.setText("当前版本" + versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        inviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables and greys the submit button, and any text enables it in the
                // base colour; the setText("") calls in sendCode's callbacks also pass through
                // here.
                if (StringUtils.isEmpty(s.toString())) {
                    sendCode.setEnabled(false);
                    sendCode.setTextColor(getActivity().getResources().getColor(R.color.colorGray_9));
                } else {
                    sendCode.setEnabled(true);
                    sendCode.setTextColor(getActivity().getResources().getColor(R.color.global_base));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Most rows need a token that CompareToken.isTokenValid accepts and otherwise open
        // LoginActivity; the settings row opens without any check.
        switch (view.getId()) {
            //修改资料信息
            case R.id.edit_info:
                // On an invalid token this branch also wipes the stored login before opening
                // login. It deletes the Hawk "login" and "token" keys, blanks the MyConfig user
                // fields, and resets the header to its signed-out text and default avatar.
                if (!CompareToken.isTokenValid(getActivity())) {
                    if (Hawk.contains("login")) {
                        Hawk.delete("login");
                    }
                    if (Hawk.contains("token")) {
                        Hawk.delete("token");
                    }
                    MyConfig.nickName = "";
                    MyConfig.loginToken = "";
                    MyConfig.userName = "";
                    mUserName.setText("登录 / 注册");
                    mUserPhone.setText("尚未登录，请先登录");
                    Glide.with(getActivity()).load(R.drawable.mycenter_head_default).into(mUserAvatar);
                    intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyInfo.class);
                    getActivity().startActivity(intent);
                }
                break;
            // 个人中心头像点击事件
            case R.id.user_avatar:
                if (state == State.UNDO) {
                    state = State.DOING;
                    // This branch only tests whether MyConfig.loginToken is empty, not
                    // CompareToken; when a token string exists, the tap does nothing.
                    if (StringUtils.isEmpty(MyConfig.loginToken)) {
                        if (Hawk.contains("login")) {
                            Hawk.delete("login");
                        }
                        if (Hawk.contains("token")) {
                            Hawk.delete("token");
                        }
                        MyConfig.nickName = "";
                        MyConfig.loginToken = "";
                        MyConfig.userName = "";
                        mUserName.setText("登录 / 注册");
                        mUserPhone.setText("尚未登录，请先登录");
                        Glide.with(getActivity()).load(R.drawable.mycenter_head_default).into(mUserAvatar);
                        intent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                    state = State.UNDO;
                }
                break;
            case R.id.user_name:
                if (state == State.UNDO) {
                    state = State.DOING;
                    // Runs the same sign-out and login flow as the edit-info branch, under the
                    // state guard.
                    if (!CompareToken.isTokenValid(getActivity())) {
                        if (Hawk.contains("login")) {
                            Hawk.delete("login");
                        }
                        if (Hawk.contains("token")) {
                            Hawk.delete("token");
                        }
                        MyConfig.nickName = "";
                        MyConfig.loginToken = "";
                        MyConfig.userName = "";
                        mUserName.setText("登录 / 注册");
                        mUserPhone.setText("尚未登录，请先登录");
                        Glide.with(getActivity()).load(R.drawable.mycenter_head_default).into(mUserAvatar);
                        intent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                    state = State.UNDO;
                }
                break;
            // 我的报料
            case R.id.my_scene:
                // 判断当前用户是否登录
                if (!CompareToken.isTokenValid(getActivity())) {
                    // Unlike the header taps, the feature rows only show a toast and open login;
                    // they leave Hawk and MyConfig untouched.
                    Toast.makeText(getContext(), "尚未登录或登录已失效，请重新登录！", Toast.LENGTH_SHORT).show();
                    intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    // 已经登录，直接跳转至显示我的报料的界面
                } else {
                    intent = new Intent(getActivity(), ScoopActivity.class);
                    bundle = new Bundle();
                    bundle.putString("title", "我的报料");
                    // ScoopActivity receives a title and a tag: this row passes tag -1, and the
                    // follow row below passes -2.
                    bundle.putInt("tag", -1);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                break;
            // 我关注的人
            case R.id.my_follow_scene:
                //判断当前是否已经登录
                if (!CompareToken.isTokenValid(getActivity())) {
                    Toast.makeText(getContext(), "尚未登录或登录已失效，请重新登录！", Toast.LENGTH_SHORT).show();
                    intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);

                } else {
                    intent = new Intent(getActivity(), ScoopActivity.class);
                    bundle = new Bundle();
                    bundle.putString("title", "我的关注");
                    bundle.putInt("tag", -2);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);

                }
                break;
            // 我的收藏
            case R.id.user_collection:
                // 判断当前是否已经登录
                if (!CompareToken.isTokenValid(getActivity())) {
                    Toast.makeText(getContext(), "尚未登录或登录已失效，请重新登录！", Toast.LENGTH_SHORT).show();
                    intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    // 已经登录，直接跳转我的收藏界面
                } else {
                    intent = new Intent(getActivity(), NewsCollection.class);
                    startActivity(intent);
                }
                break;
            // 我报名的活动
            case R.id.user_activity:
                // 判断当前是否已经登录
                if (!CompareToken.isTokenValid(getActivity())) {
                    Toast.makeText(getContext(), "尚未登录或登录已失效，请重新登录！", Toast.LENGTH_SHORT).show();
                    intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    // 已经登录，直接跳转至我的活动界面
                } else {
                    intent = new Intent(getActivity(), MyCampaignActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.check_version:
                // MyConfig.isdowning blocks a new check while a download is flagged as running.
                if (MyConfig.isdowning) {
                    activityUtils.showToast("正在下载中...");
                } else {
                    /*
                     * 更新检测版本
                     */
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils.checkSDCardPermission(getActivity());
                    } else {
                        checkVersion();
                    }
                }
                // 系统设置界面
                break;
            case R.id.setting:
                intent = new Intent(getActivity(), Setting.class);
                getActivity().startActivity(intent);
                break;
            // 提交邀请码
            case R.id.commit_code_button:
                // Whether the Hawk "login" key exists decides if the code is submitted; a
                // signed-out tap discards the typed code and opens login.
                if (Hawk.contains("login")) {
                    String code = mInerCode.getText().toString();
                    String userName = MyConfig.userName;
                    sendCode(code, userName);
                } else {
                    mInerCode.setText("");
                    intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    // 提交结果
    private void sendCode(String code, String userName) {
        // An empty code shows a toast and sends nothing; otherwise a GET request carries the
        // username and code parameters.
        if (StringUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), "请输入邀请码！", Toast.LENGTH_SHORT).show();
        } else {
            String url = "http://config-server.example/App_Config/user/submitInviteCode";
            OkHttpUtils.get()
                    .url(url)
                    .addParams("username", userName)
                    .addParams("code", code)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("@@@@邀请码错误信息", e.getMessage() == null ? "空" : e.getMessage());
                            // The callback can arrive after the fragment is detached; with no
                            // activity, the UI updates are skipped, though the error is still
                            // logged.
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getActivity(), "验证失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            mInerCode.setText("");
                            sendCode.setTextColor(getActivity().getResources().getColor(R.color.colorGray_9));
                            sendCode.setEnabled(false);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (getActivity() == null) {
                                return;
                            }
                            // Every outcome clears the field and leaves the button grey and
                            // disabled; only a response that StringUtils.isCode200 accepts shows
                            // the success toast.
                            if (response == null) {
                                Toast.makeText(getActivity(), "验证失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                                mInerCode.setText("");
                                sendCode.setTextColor(getActivity().getResources().getColor(R.color.colorGray_9));
                                sendCode.setEnabled(false);
                            } else if (StringUtils.isCode200(response)) {
                                Toast.makeText(getActivity(), "邀请码验证成功！！", Toast.LENGTH_SHORT).show();
                                mInerCode.setText("");
                                sendCode.setTextColor(getActivity().getResources().getColor(R.color.colorGray_9));
                                sendCode.setEnabled(false);
                            } else {
                                Toast.makeText(getActivity(), "验证失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                                mInerCode.setText("");
                                sendCode.setTextColor(getActivity().getResources().getColor(R.color.colorGray_9));
                                sendCode.setEnabled(false);
                            }
                        }
                    });
        }
    }


    /**
     * Keeps the header in step with login broadcasts for as long as it stays registered.
     */
    class MyBraodcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "cancellogin" performs the same wipe as a failed token check in onClick, and also
            // restores the base colour of the name.
            if (action.equals("cancellogin")) {
                if (Hawk.contains("login")) {
                    Hawk.delete("login");
                }
                if (Hawk.contains("token")) {
                    Hawk.delete("token");
                }
                MyConfig.nickName = "";
                MyConfig.loginToken = "";
                MyConfig.userName = "";
                mUserName.setText("登录 / 注册");
                mUserName.setTextColor(getResources().getColor(R.color.global_base));
                mUserPhone.setText("尚未登录，请先登录");
                Glide.with(getActivity()).load(R.drawable.mycenter_head_default).into(mUserAvatar);
            }
            // For "login", the name comes from MyConfig.nickName, while the avatar comes from the
            // logo in the cached Hawk "login" JSON, parsed as UserInfoBean.
            if (action.equals("login")) {
                mUserName.setText(StringUtils.encodePhoneNum(MyConfig.nickName));
                mUserName.setTextColor(getResources().getColor(R.color.global_title));
                String phoneNum = MyConfig.userName;
                phoneNum.replace(phoneNum.substring(3, 7), "****");
                mUserPhone.setText("");
                String gsonString = HawkCacheUtil.getInstance().getCache("login");
                UserInfoBean bean = new Gson().fromJson(gsonString, UserInfoBean.class);
                String headicon = bean.getLogo();
                Glide.with(getActivity())
                        .load(headicon)
                        .error(R.drawable.mycenter_head_default)
                        .into(mUserAvatar);

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in onActivityCreated.
        getActivity().unregisterReceiver(myBraodcastReciver);
    }

    public void checkVersion() {
        // Queries MyConfig.HttpCodeUrl with method versionUpdate and siteId 171, and uses only the
        // first element of the parsed list. A null list shows a failure toast; an empty list or a
        // null first element is treated as already up to date.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "versionUpdate")
                .addParams("siteId", String.valueOf(171))
                .build()
                .execute(new VersionCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@@@检测版本错误信息", e.getMessage() == null ? "空" : e.getMessage());
                        activityUtils.showToast("获取版本信息失败，请稍后重试！");
                    }

                    @Override
                    public void onResponse(List<UpDateVersionBean> response, int id) {
                        if (response == null) {
                            activityUtils.showToast("获取版本信息失败，请稍后重试！");
                        } else if (response.size() == 0) {
                            activityUtils.showToast("已经是最新版本了");
                        } else if (response.get(0) == null) {
                            activityUtils.showToast("已经是最新版本了");
                        } else {
                            UpDateVersionBean bean = response.get(0);
                            versionSuccess(bean);
                        }
                    }
                });
    }

    /**
     * Stores the bean, makes sure PATH exists, then compares versions. With installed code 12 and
     * server "13", 12 < 13 leads to install-or-download; with "12" or lower it only shows a toast.
     * A non-numeric versioncode makes Integer.parseInt throw.
     */
    private void versionSuccess(final UpDateVersionBean bean) {
        mBean = bean;
        newVersionName = mBean.getVersionname();
        file = new File(PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (versionCode < Integer.parseInt(bean.getVersioncode())) {
            // isDownLoad must run before the install dialog is built, because it sets the apkFile
            // that the positive button reads.
            if (isDownLoad()) {
                installDialog = new MyDialog.builder(getContext());
                installDialog.setTitle("安装提示").setMessage("安装包已经下载，是否立即安装！");
                installDialog.setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The file is checked again at click time, since it may be deleted
                            // while the dialog is open; any exception during install shows a
                            // parse-error toast.
                            if (apkFile.exists()) {
                                buildApk(apkFile);
                            } else {
                                activityUtils.showToast("安装包失效或已删除！");
                            }
                        } catch (Exception e) {
                            activityUtils.showToast("解析包出错！");
                        }

                    }
                });
                installDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                installDialog.create().show();
            } else {
                upDateVersion();
            }

        } else {
            activityUtils.showToast("当前已经是最新的版本了！");
        }
    }

    /**
     * 安装包是否存在，如果存在进一步验证
     */
    private boolean isDownLoad() {
        // Returns true only for an APK whose MD5 equals CacheUitls.apkMD5 and whose name contains
        // newVersionName. For example, "app_2.1.apk" with a matching hash and newVersionName "2.1"
        // passes. The name test uses indexOf, so ".apk" anywhere in the name counts.
        if (file.isDirectory()) {
            File[] fList = file.listFiles();
            // listFiles returns null when the directory cannot be read, which counts as not
            // downloaded.
            if (fList == null) {
                return false;
            } else {
                for (int i = 0; i < fList.length; i++) {
                    File f = fList[i];
                    if (f.getName().indexOf(".apk") != -1) {
                        fileList.add(f);
                    }
                }
                if (fileList.size() == 0) {
                    return false;
                } else {
                    for (int i = 0; i < fileList.size(); i++) {
                        // apkFile is assigned on any MD5 match, even if the name check then fails,
                        // and the loop goes on to the next file.
                        if (Md5Builder.getFileMD5(fileList.get(i)).equals(CacheUitls.apkMD5)) {
                            apkFile = fileList.get(i);
                            if (apkFile.getName().indexOf(newVersionName) != -1) {
                                return true;
                            }
                        }
                    }
                }
            }

        }
        return false;
    }

    /**
     * Starts the system package installer for aFile.
     */
    private void buildApk(File aFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String type = "application/vnd.android.package-archive";
        if (Build.VERSION.SDK_INT >= 24) {
            /*
             * 适配Android 7系统，使用FileProvider
             */
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uriForFile = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", aFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, getContext().getContentResolver().getType(uriForFile));
        } else {
            Uri uri = Uri.fromFile(aFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, type);

        }
        startActivity(intent);
    }

    /**
     * 版本更新提示框
     */
    private void upDateVersion() {
        // Builds the update dialog from mBean. An empty bugintro gets a default prompt, and each
        // "@" becomes a line break, so "fix A@faster B" shows as two lines.
        String msg = mBean.getBugintro();
        String mMsg = "";
        mDialog = new UpDateDialog.builder(getActivity());

        if (StringUtils.isEmpty(msg)) {
            mMsg = "检测到最新的版本，是否要立即进行更新？";
        } else {
            if (msg.indexOf("@") != -1) {
                mMsg = msg.replaceAll("@", "\n");
            } else {
                mMsg = msg;
            }
        }
        // The intro block is shown only when downloadintro is non-empty.
        if (StringUtils.isEmpty(mBean.getDownloadintro())) {
            mDialog.showIntro(false);
        } else {
            mDialog.setIntro(mBean.getDownloadintro())
                    .showIntro(true);
        }
        mDialog.setTitle("更新提示").setMessage(mMsg);
        mDialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // CacheUitls.flag is set to 0 before UpdateVersionService starts; the service gets
                // the download URL and version name as extras.
                CacheUitls.flag = 0;
                Intent intent = new Intent(getActivity(), UpdateVersionService.class);
                intent.putExtra("loadUrl", mBean.getUrl());
                intent.putExtra("versionName", mBean.getVersionname());
                getActivity().startService(intent);
            }
        });
        mDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        mDialog.create().show();
    }

    /**
     * Turns the raw version response into the List<UpDateVersionBean> that checkVersion's
     * onResponse receives.
     */
    abstract class VersionCallBack extends Callback<List<UpDateVersionBean>> {

        @Override
        public List<UpDateVersionBean> parseNetworkResponse(Response response, int id) throws Exception {
            // The body is read once here as a string, logged, then parsed; the TypeToken supplies
            // the generic ArrayList type that Gson needs.
            String result = response.body().string();
            com.umeng.socialize.utils.Log.i("@@@@版本信息", result);
            Type type = new TypeToken<ArrayList<UpDateVersionBean>>() {
            }.getType();
            List<UpDateVersionBean> beanList = new Gson().fromJson(result, type);
            return beanList;
        }
    }
}
