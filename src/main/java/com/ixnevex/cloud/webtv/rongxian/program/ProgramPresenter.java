/*
 * Fetches program sections and latest news over HTTP with OkHttpUtils and reports the results to
 * the program view. Each request uses a callback subclass whose parseNetworkResponse turns the
 * body into a JSON bean with Gson and keeps it only when its code is 200, so onResponse gets
 * either a bean or null. The section request ends in loadContent, showEmpty or showError, and the
 * news request ends in newsSuccess or newsError. The view decides when to chain the second call.
 */
package com.ixnevex.cloud.webtv.rongxian.program;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.ProgramBean;
import com.ixnevex.cloud.webtv.rongxian.entity.UpToDateNewsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonProgram;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonUpToDateNews;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ProgramPresenter implements ProgramContract.ProgramPresenter {

    private ProgramContract.ProgramView programView;

    public ProgramPresenter(ProgramContract.ProgramView programView) {
        this.programView = programView;
    }

    @Override
    public void start() {
        // start only triggers the view's init; it sends no request.
        programView.init();
    }

    @Override
    public void programHttpInvoke(String menuId) {
        // Sends the site name, a fixed site id, the menu id and menu type "1" as query parameters.
        OkHttpUtils
                .get()
                .url("http://conf.app-backend.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(171))
                .addParams("menuId", menuId)
                .addParams("menuType", "1")
                .build()
                .execute(new ProgramCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An exception without a message is logged with placeholder text instead
                        // of null.
                        Log.i("Program", e.getMessage() == null ? "空" : e.getMessage());
                        programView.showError();
                    }

                    @Override
                    public void onResponse(JsonProgram response, int id) {
                        // a response without code 200 is parsed as null
                        List<ProgramBean> beanList = response == null ? null : (List<ProgramBean>) response.getData();
                        // A null bean, null data or an empty list all lead to the empty view
                        // rather than the error view.
                        if (beanList != null && beanList.size() > 0) {
                            programView.loadContent(beanList);
                        } else {
                            programView.showEmpty();
                        }
                    }
                });

    }

    @Override
    public void uptodateNewsHttpInvoke(String catalogIds) {
        OkHttpUtils
                .get()
                .url("http://conf.app-backend.example/App_Config/news/showNews")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(171))
                .addParams("catalogID", catalogIds)
                .build()
                .execute(new UpToDateNewsCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("最新新闻解析出错：", e.getMessage() == null ? "空" : e.getMessage());
                        programView.newsError();
                    }

                    @Override
                    public void onResponse(JsonUpToDateNews response, int id) {
                        // Unlike the section request, every failure here, whether a non-200 code,
                        // no data or an empty list, goes to newsError, which keeps the section
                        // grid visible.
                        if (response == null) {
                            programView.newsError();
                        } else {
                            List<UpToDateNewsBean> beanList = (List<UpToDateNewsBean>) response.getData();
                            if (beanList != null && beanList.size() > 0) {
                                programView.newsSuccess(beanList);
                            } else {
                                programView.newsError();
                            }
                        }

                    }
                });

    }

    /**
     * Abstract inner callback; the anonymous subclasses above supply onError and onResponse.
     */
    public abstract class ProgramCallBack extends Callback<JsonProgram> {
        @Override
        public JsonProgram parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            // The full response body is logged before parsing.
            Log.i("节目栏目@@@@@@@@@", result);
            JsonProgram bean = new Gson().fromJson(result, JsonProgram.class);
            return bean.getCode() == 200 ? bean : null;
        }
    }

    public abstract class UpToDateNewsCallBack extends Callback<JsonUpToDateNews> {
        @Override
        public JsonUpToDateNews parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            JsonUpToDateNews bean = new Gson().fromJson(result, JsonUpToDateNews.class);
            // Same code filter as the section callback; the news request treats the resulting null
            // as newsError.
            return bean.getCode() == 200 ? bean : null;
        }
    }


}
