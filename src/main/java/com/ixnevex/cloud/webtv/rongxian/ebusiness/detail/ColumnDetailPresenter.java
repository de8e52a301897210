/*
 * Drives the article detail screen: start() hands control to the view's init(),
 * getDetailHttpInvoke fetches one article, and count records a view. Each request uses an
 * OkHttpUtils GET with a Callback subclass whose parseNetworkResponse turns the body into a Gson
 * bean. Only the detail request reports back to the view, through showSuccess or showError; the
 * count reply is only logged.
 */
package com.ixnevex.cloud.webtv.rongxian.ebusiness.detail;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonAdvCount;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonGeneralNews;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ColumnDetailPresenter implements ColumnDetailContract.ColumnDetailPresenter{

  private ColumnDetailContract.ColumnDetailView mView;

  public ColumnDetailPresenter(ColumnDetailContract.ColumnDetailView mView) {
    this.mView = mView;
  }

  /**
   * The view builds its UI and fires its requests inside init, so this is the entry point after
   * construction.
   */
  @Override
  public void start() {
    mView.init();
  }

  @Override
  public void getDetailHttpInvoke(String newId) {

    // Sends userName from MyConfig with the article id.
    OkHttpUtils.get()
        .url("http://config-server.example/App_Config/news/shopNewsDetail")
        .addParams("userName", MyConfig.userName)
        .addParams("newsId",newId)
        .build()
        .execute(new GeneralNewsCallBack() {
          @Override
          public void onError(Call call, Exception e, int id) {
            Log.e("@@生活详情出错信息", e.getMessage() == null ? "空" : e.getMessage());
            mView.showError("网络异常！");
          }

          @Override
          public void onResponse(JsonGeneralNews response, int id) {
            // A null reply means the body parsed to nothing; a 200 code passes the data to
            // showSuccess, and any other code shows the server message with an error suffix.
            if (response == null) {
              mView.showError("数据异常！");
            } else if (response.getCode() == 200) {
              mView.showSuccess(response.getData());
            } else {
              mView.showError(response.getMessage() + ",数据出错！");
            }
          }
        });

  }

  /**
   * Abstract so that each call site supplies only onError and onResponse while sharing this
   * parser.
   */
  public abstract class GeneralNewsCallBack extends Callback<JsonGeneralNews> {

    @Override
    public JsonGeneralNews parseNetworkResponse(Response response, int id) throws Exception {
      String result = response.body().string();
      Log.i("@@@@@生活详情", result);

      // Gson returns null for an empty body, which becomes the null case that onResponse handles.
      JsonGeneralNews bean = new Gson().fromJson(result, JsonGeneralNews.class);
      return bean;
    }
  }

  /**
   * Records one view of the article with fixed tagName and siteId values; nothing is returned to
   * the view.
   */
  @Override
  public void count(String id) {
    //点击统计
    OkHttpUtils.get()
        .url("http://config-server.example/App_Config/news/NewsCount")
        .addParams("newsId", id)
        .addParams("tagName", "hsh")
        .addParams("siteId", String.valueOf(142))
        .build()
        .execute(new AdvCountCallBack() {
          @Override
          public void onError(Call call, Exception e, int id) {
            Log.i("@@@@@@@@@@好生活点击数出错", e.getMessage() == null ? "空" : e.getMessage());
          }

          @Override
          public void onResponse(JsonAdvCount response, int id) {
            if (response == null) {
              Log.i("@@@好生活点击数返回失败", "新闻点击数返回为空！");
            } else {
              Log.i("@@@好生活点击数返回成功", response.getMessage() == null ? "空" : response.getMessage());
            }
          }
        });

  }

  /**
   * Parser for the count reply; unlike the detail parser it filters on the code itself.
   */
  public abstract class AdvCountCallBack extends Callback<JsonAdvCount> {

    @Override
    public JsonAdvCount parseNetworkResponse(Response response, int id) throws Exception {
      String result = response.body().string();
      Log.i("@@@@@点击", result);

      JsonAdvCount bean = new Gson().fromJson(result, JsonAdvCount.class);
      // Any code other than 200 becomes null, so onResponse logs it on the same path as an empty
      // reply.
      if (bean.getCode() != 200)
        bean = null;
      return bean;
    }
  }
}
