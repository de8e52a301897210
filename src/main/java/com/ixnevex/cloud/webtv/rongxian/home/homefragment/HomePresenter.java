/*
 * Drives the home tab by sending GET requests through one shared builder and reporting each
 * outcome to the view. The header reply is parsed and must have code 200 and data. It is then
 * cached as raw JSON under "home" before showSuccess, and setHeader later reads that cache to fill
 * the banner and menus and to start the feed. The feed comes either from the aggregated endpoint,
 * whose parsed result goes straight to the view, or from the plain news endpoint, whose raw reply
 * is cached under "news" for setNews to find. Adverts and load-more are separate requests with
 * their own callbacks.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.base.Url;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonHome;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonNews;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Loads the home header, adverts and feed; the header and the plain feed are cached as "home" and "news".
 */
public class HomePresenter implements HomeContract.Presenter {
    /**
     * The presenter keeps no data of its own. Results go to this view or into the Hawk cache.
     */
    private HomeContract.View mView;

    public HomePresenter(HomeContract.View view, Context context) {
        this.mView = view;
    }

    @Override
    public void start() {
        // start only asks the view to check the network; no request is sent here.
        mView.checkNetWork();
    }

    public void homeHttpInvoke() {
        get(Url.GET_HOME).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // getMessage can be null, so the literal "null" is substituted and the log call
                // always gets a non-null message.
                Log.e("@@@首页数据出错", e.getMessage() == null ? "null" : e.getMessage());
                mView.showError();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonHome bean = parse(response, JsonHome.class);
                // A reply that fails to parse (parse returns null), has a code other than 200, or
                // has no data counts as an error, and nothing is cached.
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    // The raw response string is cached, not the parsed bean. setHeader parses it
                    // again, so the cached text must stay valid JsonHome JSON.
                    HawkCacheUtil.getInstance().putCache("home", response);
                    mView.showSuccess();
                } else {
                    mView.showError();
                }
            }
        });
    }

    public void setHeader() {
        // Precondition: "home" must already be cached by a successful homeHttpInvoke. Without it
        // the view gets only EmptyCache, and no feed request is made.
        if (!Hawk.contains("home")) {
            mView.EmptyCache();
            return;
        }
        // This parse is not guarded the way parse() is. It depends on homeHttpInvoke caching only
        // replies that already parsed with code 200 and non-null data.
        HomeBean bean = new Gson().fromJson(HawkCacheUtil.getInstance().getCache("home"), JsonHome.class).getData();
        mView.setTitleBar();
        // A null or empty list hides the part rather than showing it empty. The menus below follow
        // the same rule.
        if (bean.getTopNews() != null && bean.getTopNews().size() > 0) {
            mView.showBanner(bean.getTopNews());
        } else {
            mView.hideBanner();
        }
        if (bean.getSecMenus() != null && bean.getSecMenus().size() > 0) {
            mView.showSecMenus(bean.getSecMenus());
        } else {
            mView.hideSecMenus();
        }
        // addHeader runs after the banner and menus have been shown or hidden, and before the feed
        // request starts.
        mView.addHeader();
        // MyConfig.isGather picks the feed source: the aggregated feed with id 0 and page 1, or
        // the plain feed with ID 0.
        if (MyConfig.isGather) {
            gatherNewsHttpInvoke(0, 1);
        } else {
            newsHttpInvoke();
        }
    }

    public void advHttpInvoke() {
        get(Url.GET_HOME_ADV).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mView.hideAdvs();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonHomeAdv bean = parse(response, JsonHomeAdv.class);
                // Adverts also need a non-empty list; an empty list takes the hideAdvs path, the
                // same as a failure.
                if (bean != null && bean.getCode() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                    mView.showAdvs(bean.getData());
                } else {
                    mView.hideAdvs();
                }
            }
        });
    }

    /**
     * Pages start at 1 here (setHeader passes 1). newsId and page are sent as decimal strings, for
     * example id "0" and page "1".
     */
    public void gatherNewsHttpInvoke(int newsId, int page) {
        get(Url.GET_GATHER_NEWS).addParams("id", String.valueOf(newsId)).addParams("page", String.valueOf(page))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures and bad replies both end in gatherError; only the message
                // differs.
                mView.gatherError("网络异常，数据获取失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonGather bean = parse(response, JsonGather.class);
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    mView.gatherSuccess(bean);
                } else {
                    mView.gatherError("数据获取失败！");
                }
            }
        });
    }

    /**
     * Requests the first page of the plain feed, always with ID 0. Later pages go through loadMore
     * with an id the caller supplies.
     */
    private void newsHttpInvoke() {
        get(Url.GET_HOME_NEWS).addParams("ID", "0").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mView.showListError();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonNews bean = parse(response, JsonNews.class);
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    // showListSuccess carries no data, so the reply reaches the view only through
                    // the "news" cache entry.
                    HawkCacheUtil.getInstance().putCache("news", response);
                    mView.showListSuccess();
                } else {
                    mView.showListError();
                }
            }
        });
    }

    /**
     * Uses the same endpoint as newsHttpInvoke, but with the caller's id and without caching. The
     * parsed list goes straight to loadmoreSuccess.
     */
    public void loadMore(int newsId) {
        get(Url.GET_HOME_NEWS).addParams("ID", String.valueOf(newsId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mView.loadmoreError();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonNews bean = parse(response, JsonNews.class);
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    mView.loadmoreSuccess(bean.getData());
                } else {
                    mView.loadmoreError();
                }
            }
        });
    }

    public void setNews() {
        // Hawk.contains only checks that the key exists, so a feed cached in an earlier session
        // also counts.
        if (Hawk.contains("news")) {
            mView.showNews();
        } else {
            mView.showErrorNews();
        }
    }

    public void setNetWork(Activity activity) {
        mView.setNetWork();
    }

    private GetBuilder get(String url) {
        // Every request carries the site tag and siteId. The builder is returned unbuilt so
        // callers can add more parameters before build().
        return OkHttpUtils.get().url(url).addParams("tagName", MyConfig.SITE_NAME).addParams("siteId", "171");
    }

    /**
     * Returns null on any parse exception, so each caller's null check treats bad JSON like a
     * failed reply.
     */
    private <T> T parse(String json, Class<T> c) {
        try {
            return new Gson().fromJson(json, c);
        } catch (Exception e) {
            return null;
        }
    }
}
