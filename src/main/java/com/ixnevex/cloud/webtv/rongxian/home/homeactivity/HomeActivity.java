/*
 * Starts the app by restoring the cached session into MyConfig and then fetching the app config.
 * On a network or parse failure it falls back to the last cached reply. A good config is copied
 * into MyConfig fields, and then one fragment and one text tab are built for each supported tab
 * menu. fragments and tabs are parallel lists sharing one index, current marks the visible entry,
 * and switchTab swaps visibility with hide and show rather than replacing fragments. New intents
 * go to an event bus, and permission results go to the visible fragment.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homeactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.base.Url;
import com.ixnevex.cloud.webtv.rongxian.campaign.CamPaignFragment;
import com.ixnevex.cloud.webtv.rongxian.city.CityFragment;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.rongxian.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonAppConFig;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.HomeFragment;
import com.ixnevex.cloud.webtv.rongxian.link.fragment.LinkFragment;
import com.ixnevex.cloud.webtv.rongxian.live.LiveFragment;
import com.ixnevex.cloud.webtv.rongxian.mycenter.MyCenterFragment;
import com.ixnevex.cloud.webtv.rongxian.scoop.ScoopListFragment;
import com.ixnevex.cloud.webtv.rongxian.town.TownFragment;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Launcher: loads the app config, then hosts one bottom tab per config tab menu.
 * Tab typeIds: 0 home, 2 campaign, 3 live, 4 link, 9 town, 11 city, 12 my centre, 13 scoop.
 */
public class HomeActivity extends BaseActivity {
    private LoadingLayout homeLoading;
    private LinearLayout homeTabs;
    /**
     * Tab fragments in creation order; index i here matches tabs.get(i) and the fragment tag
     * "tab"+i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<TextView> tabs = new ArrayList<>();
    /**
     * Index of the shown tab. It stays -1 until switchTab first runs, which tells switchTab there
     * is nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If super.onCreate left the activity finishing, all layout and network work is skipped.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_home);
        homeLoading = (LoadingLayout) findViewById(R.id.home_loading);
        homeTabs = (LinearLayout) findViewById(R.id.home_tabs);
        // The loading layout's state view also acts as a retry button that reruns the whole config
        // request.
        homeLoading.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadConfig();
            }
        });
        // Runs before loadConfig so the login token, font size and user fields are already in
        // MyConfig before any tab fragment is created.
        restoreState();
        loadConfig();
    }

    private void restoreState() {
        if (Hawk.contains("fontsize")) {
            MyConfig.mFontSize = Hawk.get("fontsize");
        }
        if (Hawk.contains("token")) {
            MyConfig.loginToken = HawkCacheUtil.getInstance().getCache("token");
        }
        if (Hawk.contains("login")) {
            // The cached login value is user JSON; it is parsed back into UserInfoBean and spread
            // over MyConfig.
            UserInfoBean user = new Gson().fromJson(HawkCacheUtil.getInstance().getCache("login"), UserInfoBean.class);
            MyConfig.userName = user.getUsername();
            // A null or empty nickname falls back to the username; for example, nickName "" with
            // username "abc" gives "abc".
            MyConfig.nickName = user.getNickName() == null || user.getNickName().isEmpty() ? user.getUsername() : user.getNickName();
            MyConfig.headicon = user.getLogo();
            // Sex defaults to "C" when it is null or empty.
            MyConfig.sex = user.getSex() == null || user.getSex().isEmpty() ? "C" : user.getSex();
            MyConfig.email = user.getEmail();
            MyConfig.phoneNum = user.getTelphone();
        }
    }

    private void loadConfig() {
        homeLoading.showLoading();
        // The request sends the site name and a fixed siteId. Both a failed request and an
        // unusable reply end in useCache.
        OkHttpUtils.get().url(Url.GET_APP_CONFIG)
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId", "171")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                useCache();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonAppConFig bean = null;
                // Malformed JSON makes Gson throw; catching it routes that case into the same
                // cache fallback as a failed request.
                try {
                    bean = new Gson().fromJson(response, JsonAppConFig.class);
                } catch (Exception e) {
                    bean = null;
                }
                // A reply is accepted only with code 200 and non-null data; for example, code 500
                // or missing data falls back to the cache.
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    // Stores the raw reply text before applying it, so useCache can later parse
                    // the same JsonAppConFig shape and take getData().
                    HawkCacheUtil.getInstance().putCache("appconfig", response);
                    applyConfig(bean.getData());
                } else {
                    useCache();
                }
            }
        });
    }

    /**
     * Offline fallback: applies the last good config if one was cached, and otherwise shows the
     * tap-to-retry message in the loading layout.
     */
    private void useCache() {
        if (Hawk.contains("appconfig")) {
            applyConfig(new Gson().fromJson(HawkCacheUtil.getInstance().getCache("appconfig"), JsonAppConFig.class).getData());
        } else {
            homeLoading.showState("出错啦，点击重新加载！");
        }
    }

    /**
     * Copies global settings into MyConfig on every call but builds tabs only on the first
     * successful config. A later retry updates the settings without adding duplicate tabs.
     */
    private void applyConfig(AppConfigBean config) {
        MyConfig.appColor = config.getAppColor();
        MyConfig.appName = config.getAppName();
        MyConfig.isGather = config.isGather();
        MyConfig.globalCommon = config.getGlobalCommon();
        MyConfig.globalVideo = config.getGlobalVideo();
        MyConfig.minPlay = config.getMinPlay();
        MyConfig.countrysideId = config.getCountrysideId();
        MyConfig.affairsId = config.getAffairsId();
        MyConfig.specialId = config.getSpecialId();
        homeLoading.showContent();
        if (fragments.isEmpty()) {
            buildTabs(config.getTabMenus());
        }
    }

    /**
     * Creates or reuses one fragment per menu whose typeId createFragment supports, adds them all
     * hidden in one transaction, then shows the first.
     */
    private void buildTabs(List<AppConfigBean.tabMenus> menus) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (AppConfigBean.tabMenus menu : menus) {
            // The tag uses the count of accepted fragments, not the menu position, so skipped
            // menus leave no gap; for example, typeIds 0, 5, 3 give tags tab0 and tab1.
            String tag = "tab" + fragments.size();
            // After the activity is recreated, the FragmentManager already holds fragments under
            // these tags, and reusing them avoids stacking a second copy. This works only if the
            // menus arrive in the same order.
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = createFragment(menu);
                if (fragment == null) {
                    // For an unsupported typeId, this menu gets neither a fragment nor a tab.
                    continue;
                }
                transaction.add(R.id.home_container, fragment, tag);
            }
            // Every fragment starts hidden, reused ones included, so switchTab alone decides which
            // one is visible.
            transaction.hide(fragment);
            // Captured as final for the click listener; it equals the new fragment's position in
            // both lists.
            final int index = fragments.size();
            fragments.add(fragment);
            TextView tab = new TextView(this);
            tab.setText(menu.getName());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColor(R.color.global_refer));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            homeTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        // commitNow runs the adds and hides synchronously, so they are done before switchTab
        // queues its own show transaction.
        transaction.commitNow();
        // With no supported menus, fragments is empty and switchTab(0) returns at its range check.
        switchTab(0);
    }

    private Fragment createFragment(AppConfigBean.tabMenus menu) {
        switch (menu.getTypeId()) {
            case 0:
                return HomeFragment.newInstance();
            case 2:
                return CamPaignFragment.newInstance();
            case 3:
                return LiveFragment.newInstance(menu.getName());
            case 4:
                return LinkFragment.newInstance(menu.getName(), menu.getUrl());
            case 9:
                return TownFragment.newInstance(menu.getName(), menu.getStyleId());
            case 11:
                return CityFragment.newInstance(menu.getName());
            case 12:
                return MyCenterFragment.newInstance();
            case 13:
                return ScoopListFragment.newInstance(menu.getName());
            default:
                return null;
        }
    }

    private void switchTab(int index) {
        // Ignores a tap on the tab already shown and any index outside the built tabs.
        if (index == current || index >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped on the first call, when current is still -1.
        if (current >= 0) {
            transaction.hide(fragments.get(current));
            tabs.get(current).setTextColor(getResources().getColor(R.color.global_refer));
        }
        transaction.show(fragments.get(index)).commit();
        // CacheUitls.setAppColor maps the configured app colour to a colour resource for the
        // selected tab; unselected tabs use global_refer.
        tabs.get(index).setTextColor(getResources().getColor(CacheUitls.setAppColor(MyConfig.appColor)));
        current = index;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent);
        // The new intent is wrapped in a RecordVideoMessage and posted on the bus for whichever
        // subscriber handles it.
        BusFactory.getBus().post(new Event.RecordVideoMessage(intent));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The support FragmentActivity puts a requesting fragment's index in the upper 16 bits and
        // routes those results itself in super. Only activity-issued codes, whose upper bits are
        // zero, go to the shown tab. For example, 1 >> 16 is 0, so it is forwarded, while 0x10001
        // >> 16 is 1, so it is not.
        if ((requestCode >> 16) == 0 && current >= 0) {
            fragments.get(current).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
