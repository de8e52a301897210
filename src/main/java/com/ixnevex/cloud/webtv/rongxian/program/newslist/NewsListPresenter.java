/*
 * Fetches a catalog's news pages, top-banner count and list ads over HTTP and reports each result
 * to the NewsListView it was built with. Two inner callbacks turn the response body into JsonNews
 * or JsonHomeAdv with Gson and return null whenever the server code is not 200. The onResponse
 * handlers treat that null like missing data. For news, an id of "0" marks the first page, and
 * failures there show the full error or empty state, while later pages post a message and stop
 * further loading.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonNews;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListPresenter implements NewsListContract.NewsListPresenter{

    /**
     * The only receiver of every result. It is set once in the constructor, and each callback
     * calls it directly.
     */
    private NewsListContract.NewsListView newsListView;

    public NewsListPresenter(NewsListContract.NewsListView newsListView){
        this.newsListView=newsListView;
    }

    @Override
    public void newsHttpInvoke(final String tagName, final String id) {
        // "0" marks the first page; the callback's own id parameter shadows this one
        final String mid = id;

        // siteId is fixed at 171 for all three requests. tagName carries MyConfig.SITE_NAME, while
        // the caller's tagName goes out as InnerCode and id as ID.
        OkHttpUtils.get().url("http://conf.newsportal.example/App_Config/app/homeNews")
                .addParams("tagName",MyConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(171))
                .addParams("InnerCode",tagName)
                .addParams("ID",id)
                .build().execute(new NewsCallBack() {
            @Override

            public void onError(Call call, Exception e, int id) {
                Log.i("@@@@@@@NewsList",e.getMessage()==null?"空":e.getMessage());
                    // A first-page failure replaces the list with the error state. A later-page
                    // failure keeps the loaded items and ends paging.
                    if(mid.equals("0")){
                        newsListView.showError();
                    }else{
                        newsListView.showMessage("加载出错或已加载全部！");
                        newsListView.noMoreLoad();
                    }
            }

            @Override
            public void onResponse(JsonNews response, int id) {
                // A null response means NewsCallBack saw a non-200 code. For example, code 500 on
                // page id "0" shows the empty state.
                if(response==null){
                    if(mid.equals("0")){
                        newsListView.showEmpty();
                    }else{
                        newsListView.showMessage("加载出错或已加载全部！");
                        newsListView.noMoreLoad();
                    }
                }else {
                    List<NewsBean> beanList =response.getData();
                    // A null or empty data list counts as the end: it is empty on the first page
                    // and "no more" on later pages.
                    if(beanList!=null&&beanList.size()>0){
                        newsListView.loadContent(beanList);
                    }else{
                        if(mid.equals("0")){
                            newsListView.showEmpty();
                        }else{
                            newsListView.showMessage("到底啦！");
                            newsListView.noMoreLoad();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getHeadNum(String id) {
        // The count request goes to MyConfig.HttpCodeUrl with method queryTopArticle for the
        // catalog id, and the reply is plain text parsed below.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method","queryTopArticle")
                .addParams("siteId","171")
                .addParams("catalogID",id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("@@@顶部轮播数出错",e.getMessage()==null?"null":e.getMessage());
                newsListView.headError();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("@@@顶部轮播数",response);
                try {
                    // optString gives "" for a missing key, so a reply without returnMeg also ends
                    // in NumberFormatException and headError. {"returnMeg":"3"} leads to
                    // headSuccess(3).
                    JSONObject jsonObject=new JSONObject(response);
                    // "returnMeg" carries the count as text; a non-numeric value is treated
                    // like a failed count (no banner).
                    int num=Integer.valueOf(jsonObject.optString("returnMeg"));
                    newsListView.headSuccess(num);
                }catch (JSONException | NumberFormatException e){
                    e.printStackTrace();
                    newsListView.headError();
                }
            }
        });
    }

    @Override
    public void getAdvHttpInvoke(String id) {

        // List ads are requested per catalog on the same fixed siteId.
        OkHttpUtils.get().url("http://conf.newsportal.example/App_Config/adv/getListAdv")
                .addParams("siteId","171")
                .addParams("catalogId",id)
                .build().execute(new AdvCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("@@列表广告出错信息",e.getMessage()==null?"null":e.getMessage());
                newsListView.advError();
            }

            @Override
            public void onResponse(JsonHomeAdv response, int id) {
                // A null bean (non-200 code), null data or an empty list all report advError, so
                // advSuccess always gets at least one ad.
                if(response==null)
                    newsListView.advError();
                else if(response.getData()==null||response.getData().size()==0)
                    newsListView.advError();
                else
                    newsListView.advSuccess(response.getData());
            }
        });
    }

    @Override
    public void start() {
        // Starting the presenter only asks the view to set itself up, and no request is sent until
        // the view calls one of the invoke methods.
        newsListView.init();
    }



    /**
     * Reads the whole body once as a string, logs it, maps it to JsonHomeAdv, and nulls the result
     * when the code is not 200, so onResponse can treat it as failure.
     */
    abstract class AdvCallBack extends Callback<JsonHomeAdv>{

        @Override
        public JsonHomeAdv parseNetworkResponse(Response response, int id) throws Exception {
            String result=response.body().string();
            Log.i("@@@列表广告",result);
            JsonHomeAdv bean=new Gson().fromJson(result, JsonHomeAdv.class);
            // Any code other than 200, for example 404, yields null, which getAdvHttpInvoke
            // reports as advError.
            if(bean.getCode()!=200)
                bean=null;
            return bean;
        }
    }

    /**
     * Same parsing as AdvCallBack but for news pages. A non-200 code returns null, which
     * newsHttpInvoke maps to the empty or no-more state depending on the page id.
     */
    public abstract class NewsCallBack extends Callback<JsonNews> {

        @Override
        public JsonNews parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@@@@@新闻列表", result);
            JsonNews bean = new Gson().fromJson(result, JsonNews.class);
            // A null result reaches onResponse, not onError, so a server-side error code is shown
            // as empty rather than as a failure.
            if(bean.getCode()!=200)
                bean=null;
            return bean;
        }
    }
}
