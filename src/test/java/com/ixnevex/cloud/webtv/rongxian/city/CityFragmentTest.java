/*
 * Tests the city tab shown inside HomeActivity, which combines a place name, live weather, a grid
 * of top menus and grouped menu items loaded from menuGroup/city. setUp calls locate and routes an
 * app config whose only tab has typeId 11, so the city fragment is always "tab0". The first test
 * walks through the location permission request and checks how each weather field is formatted and
 * which screen and extras each menu tap produces. The second starts with the permission already
 * granted and a failing menu request, then checks the error placeholders, the retry to an empty
 * state and a refresh that leaves only header menus.
 */
package com.ixnevex.cloud.webtv.rongxian.city;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.ScreenKit;
import com.ixnevex.cloud.webtv.rongxian.entity.CityBean;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.live.LivesListActivity;
import com.ixnevex.cloud.webtv.rongxian.program.ProgramActivity;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.locate;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ScreenKit.PlaceGeocoder is installed as a Robolectric shadow for every test in this class.
 */
@Config(shadows = ScreenKit.PlaceGeocoder.class)
public class CityFragmentTest extends RobolectricCase {
    /**
     * Set by startCityTab and read by shown and the tests, so startCityTab must run before either
     * is used.
     */
    private HomeActivity home;
    private View city;

    @Before
    public void setUp() {
        locate();
        // Routed in setUp because each test builds HomeActivity, which fetches this config before
        // any tab exists.
        route("appConfig/getAppCinfig", j("{'code':200,'data':{'appColor':1,'tabMenus':[{'typeId':11,'name':'城市'}]}}"));
    }

    private void startCityTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> home.getSupportFragmentManager().findFragmentByTag("tab0") != null);
        // Only the fragment's root view is kept; the tests query all their widgets from it.
        city = home.getSupportFragmentManager().findFragmentByTag("tab0").getView();
    }

    private String shown() {
        return mask(city, R.id.city_loadmask);
    }

    @Test
    public void cityTabShowsMenusPlaceAndWeatherAndOpensEachScreen() {
        route("weather/weatherInfo", j("{'status':'1','lives':[{'city':'玉林市','weather':'多云','temperature':'26','winddirection':'东南',"
                + "'windpower':'3','humidity':'70','reporttime':'2017-06-01 10:30:00'}]}"));
        // Three top menus of typeId 3, 1 and 6, plus one group of two items: the first has
        // itemSectionId 0 and a URL, the second section 45 and no URL.
        route("menuGroup/city", j("{'code':200,'data':{'topMenus':["
                + "{'menuName':'直播','typeId':3},{'menuName':'节目','typeId':1,'styleId':2,'secondMenuType':7},"
                + "{'menuName':'本地','typeId':6,'secondId':31,'url':'31'}],"
                + "'menuItems':[{'groupName':'出行','menuItems':[{'itemName':'打车','itemSectionId':0,'itemUrl':'http://taxi.example/'},"
                + "{'itemName':'公交新闻','itemSectionId':45}]}]}}"));
        startCityTab();

        // The fragment is expected to ask for fine location first; the test grants the permission
        // and feeds the result back by hand, after which the menu request is expected.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        RecordedRequest req = request("menuGroup/city");
        assertEquals("rongxian", url(req).queryParameter("tagName"));
        assertEquals("171", url(req).queryParameter("siteId"));
        // Menus and weather load separately, so the wait covers both the content mask and the
        // temperature, shown as "26" followed by °C.
        await(() -> "content".equals(shown()) && "26°C".equals(text(city, R.id.current_temperature)));
        assertEquals("广西壮族自治区玉林市", text(city, R.id.location));
        assertEquals("玉林市", url(request("weather/weatherInfo")).queryParameter("city"));
        assertEquals("多云", text(city, R.id.weather_state));
        // Raw weather values are decorated on display: 东南 gains 风, 3 gains 级, 70 gains %, and the
        // report time drops its seconds, so 10:30:00 shows as 10:30.
        assertEquals("东南风", text(city, R.id.weather_wind));
        assertEquals("3级", text(city, R.id.weather_wind_power));
        assertEquals("70%", text(city, R.id.weather_water_power));
        assertEquals("2017-06-01 10:30", text(city, R.id.weather_update_time));

        GridView header = (GridView) city.findViewById(R.id.city_header_gv);
        assertEquals(3, header.getAdapter().getCount());
        Intent live = tap(header, 0);
        assertEquals(LivesListActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("直播", live.getStringExtra("title"));
        Intent program = tap(header, 1);
        assertEquals(ProgramActivity.class.getName(), program.getComponent().getClassName());
        // The program menu passes its secondMenuType, 7, as a string extra named "program".
        assertEquals("7", program.getStringExtra("program"));
        Intent list = tap(header, 2);
        assertEquals(NewsListActivity.class.getName(), list.getComponent().getClassName());
        // The local menu (typeId 6) opens NewsListActivity with the whole TopMenus object under
        // "city", so its secondId of 31 reaches that screen.
        assertEquals(31, ((CityBean.TopMenus) list.getSerializableExtra("city")).getSecondId());

        ListView body = (ListView) city.findViewById(R.id.city_fragment_lv);
        View group = body.getAdapter().getView(0, null, body);
        assertEquals("出行", text(group, R.id.item_city_title));
        GridView items = (GridView) group.findViewById(R.id.item_city_gv);
        // An item with itemSectionId 0 and a URL opens LinkActivity under the "city" key, while
        // the section item below goes to NewsListActivity under "itemcity".
        Intent link = tap(items, 0);
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("打车", ((CityBean.MenuItems.MenuItem) link.getSerializableExtra("city")).getItemName());
        Intent section = tap(items, 1);
        assertEquals(NewsListActivity.class.getName(), section.getComponent().getClassName());
        assertEquals(45, ((CityBean.MenuItems.MenuItem) section.getSerializableExtra("itemcity")).getItemSectionId());

        // Confirms the Intent built for the live tile can actually start LivesListActivity.
        assertTrue(!Robolectric.buildActivity(LivesListActivity.class, live).setup().get().isFinishing());
    }

    @Test
    public void failedEmptyAndRefreshedCityWithWeatherError() {
        // Granting before the tab starts means the test does not answer a permission request
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        route("menuGroup/city", new MockResponse().setResponseCode(500));
        startCityTab();
        // With the menu request failing and no weather route set, both the error mask and the
        // "---" temperature placeholder are awaited.
        await(() -> "出错啦，点击重新加载！".equals(shown()) && "---".equals(text(city, R.id.current_temperature)));
        assertEquals("err:错误码1802", ShadowToast.getTextOfLatestToast());
        // The place line is still filled in when both network calls fail.
        assertEquals("广西壮族自治区玉林市", text(city, R.id.location));
        for (int id : new int[]{R.id.weather_state, R.id.weather_wind, R.id.weather_wind_power, R.id.weather_water_power, R.id.weather_update_time}) {
            assertEquals("---", text(city, id));
        }

        // A 200 reply carrying code 500 in its JSON must give the empty-data message, not the
        // network error message.
        retry((LoadingLayout) city.findViewById(R.id.city_loadmask), "menuGroup/city", j("{'code':500,'message':'no'}"), "暂无数据");

        route("menuGroup/city", j("{'code':200,'data':{'topMenus':[{'menuName':'活动','typeId':2}]}}"));
        // The request count is taken first so the refresh is shown to have sent at least one new
        // request.
        int before = requests.size();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) city.findViewById(R.id.city_refresh)).autoRefresh();
        await(() -> "content".equals(shown()));
        assertTrue(requests.size() > before);
        assertEquals(1, ((GridView) city.findViewById(R.id.city_header_gv)).getAdapter().getCount());
        // With topMenus only and no menuItems, the header grid holds one tile and the group list
        // is hidden.
        assertEquals(View.GONE, city.findViewById(R.id.city_fragment_lv).getVisibility());
    }
}
