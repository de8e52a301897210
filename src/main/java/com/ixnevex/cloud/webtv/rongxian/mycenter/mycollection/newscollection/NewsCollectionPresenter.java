/*
 * Fetches one page of the user's collected news and reports it to its view. start only asks the
 * view to init. collectHttpInvoke sends the request with the given id, parses the reply body into
 * a list, and maps the result onto the view's showError, showEmpty or showSuccess.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.newscollection;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.rongxian.base.Url;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsCollectionBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads the user's collected news page by page; id is the last loaded ID, "0" for the first page.
 */
public class NewsCollectionPresenter implements NewsCollectionContract.NewsCollectionPresenter {
    private NewsCollectionContract.NewsCollectionView view;

    public NewsCollectionPresenter(NewsCollectionContract.NewsCollectionView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void collectHttpInvoke(final String id) {
        // The id is sent as the "ID" parameter; onResponse later compares it with "0" to tell the
        // first page from later ones.
        OkHttpUtils.get().url(Url.GET_NEWS_COLLECTION)
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(171))
                .addParams("userName", MyConfig.userName)
                .addParams("ID", id)
                .build()
                .execute(new Callback<List<NewsCollectionBean>>() {
                    @Override
                    public List<NewsCollectionBean> parseNetworkResponse(Response response, int i) throws Exception {
                        // The reply is read as a JSON object first, so the code can be checked
                        // before "data" is converted. Any code other than 200, or a reply without
                        // "data", gives null.
                        JsonObject root = new Gson().fromJson(response.body().string(), JsonObject.class);
                        if (root == null || root.get("code").getAsInt() != 200 || !root.has("data")) {
                            return null;
                        }
                        return new Gson().fromJson(root.get("data"), new TypeToken<List<NewsCollectionBean>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        view.showError();
                    }

                    @Override
                    public void onResponse(List<NewsCollectionBean> response, int i) {
                        // Null, from a bad code or missing data, shows an error. An empty list
                        // with id "0" shows the empty state. An empty list with any other id, such
                        // as "57", also shows an error. A non-empty list goes to showSuccess.
                        if (response == null) {
                            view.showError();
                        } else if (response.isEmpty()) {
                            if ("0".equals(id)) {
                                view.showEmpty();
                            } else {
                                view.showError();
                            }
                        } else {
                            view.showSuccess(response);
                        }
                    }
                });
    }
}
