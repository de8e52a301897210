/*
 * Fetches a paged comment list, posts a new comment, loads a news detail with its comment count,
 * and reports a view to a remote HTTP API. Every request runs asynchronously through OkHttpUtils,
 * and each outcome goes back only through the presenter given at construction. The two inner
 * callback classes read the body as text, log it and convert it with Gson into a typed object
 * before onResponse sees it. getCounts reports nothing back, and the class keeps no state beyond
 * the presenter.
 */
package com.ixnevex.cloud.webtv.rongxian.news.catchnews;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonNewComment;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonVideoCommentDetail;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class CatchNewsModel implements CatchNewsContract.CatchModel {
    /**
     * Sole receiver of every result, set once in the constructor and never null-checked, so a null
     * presenter fails only when a callback fires.
     */
    private CatchNewsContract.CatchPresenter mPresenter;

    public CatchNewsModel(CatchNewsContract.CatchPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The page is compared with "1" to tell the first page from later ones. Missing data on page
     * "1" is an error with code 0, while on page "3" it means setNoMore.
     */
    @Override
    public void getComment(final String page, String number, String newsId) {
        // Connect, read and write timeouts of 8000 ms each are set only on this request; the other
        // requests use the client defaults.
        OkHttpUtils.get().url("http://api.example/NewsControl/comment/list")
                .addParams("siteId", "171").addParams("page", page)
                .addParams("number", number).addParams("newsId", newsId)
                .build().connTimeOut(8000L).readTimeOut(
                8000L).writeTimeOut(
                8000L).execute(new CommentCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The null check is needed because Android's Log rejects a null message, and many
                // exceptions carry none.
                Log.i("@@@获取抓取评论出错", e.getMessage() == null ? "null" : e.getMessage());
                // Code 1 marks a transport failure, as opposed to code 2 for a null parsed body
                // and code 0 for an empty result.
                mPresenter.setError("网络异常,点击重新加载！", 1);
            }

            @Override
            public void onResponse(JsonNewComment response, int id) {
                // A null object comes from Gson when the body is empty, so it is treated as a
                // failed request rather than as an empty list.
                if (null != response) {
                    if (null != response.getData()) {
                        mPresenter.setComment(response.getData());
                    } else {
                        if (page.equalsIgnoreCase("1")) {
                            mPresenter.setError("暂无任何评论,点击刷新试试！", 0);
                        } else {
                            mPresenter.setNoMore();
                        }
                    }
                } else {
                    if (page.equalsIgnoreCase("1")) {
                        mPresenter.setError("请求失败，点击重新加载！", 2);
                    } else {
                        mPresenter.setNoMore();
                    }
                }
            }
        });
    }

    /**
     * No timeouts are set here. Success depends only on StringUtils.isCode200 applied to the raw
     * body, and any other reply gives the same message as a network error.
     */
    @Override
    public void sendComment(String newsId, String content, String userName, String nickName, String userAvatar) {
        OkHttpUtils.post().url("http://api.example/NewsControl/comment/addCom")
                .addParams("siteId", "171").addParams("newId", newsId)
                .addParams("content", content).addParams("userName", userName)
                .addParams("nickName", nickName).addParams("userAvatar", userAvatar)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("@@@发送评论失败", e.getMessage() == null ? "null" : e.getMessage());
                mPresenter.sendError("发送评论失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                if (StringUtils.isCode200(response)) {
                    mPresenter.sendSuccess();
                } else {
                    mPresenter.sendError("发送评论失败！");
                }
            }
        });
    }

    /**
     * Every error path also calls setCount(0), so the count is always updated along with the
     * detail state.
     */
    @Override
    public void getDetail(String newsId) {
        OkHttpUtils.get().url("http://api.example/NewsControl/recommendNews/newsDetailAndCom")
                .addParams("newsId", newsId).addParams("siteId", "171")
                .build().execute(new DetailCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("@@@获取抓取详情出错", e.getMessage() == null ? "null" : e.getMessage());
                mPresenter.setDetailError(1, "网络异常,点击重新加载！");
            }

            @Override
            public void onResponse(JsonVideoCommentDetail response, int id) {
                if (null != response) {
                    if (null != response.getData()) {
                        mPresenter.setDetail(response.getData());
                        // The count comes from the same data object that was just passed to
                        // setDetail.
                        mPresenter.setCount(response.getData().getCount());
                    } else {
                        mPresenter.setDetailError(0, "暂无任何详情内容,点击刷新试试！");
                        mPresenter.setCount(0);
                    }
                } else {
                    mPresenter.setDetailError(2, "请求失败，点击重新加载！");
                    mPresenter.setCount(0);
                }
            }
        });
    }

    /**
     * Fire-and-forget: both the success and the failure are only logged, and the presenter is
     * never called.
     */
    @Override
    public void getCounts(String newsId) {
        // 请求参数：
        // 站点唯一标示id：siteId
        // 新闻唯一标识id：newsId
        OkHttpUtils.get().url("http://api.example/NewsControl/recommendNews/onClick")
                .addParams("siteId", "171").addParams("newsId", newsId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("@@抓取统计出错", e.getMessage() == null ? "null" : e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("@@抓取统计成功", response);
            }
        });
    }

    /**
     * Only parsing is implemented here; the anonymous subclass in getComment supplies onError and
     * onResponse. OkHttpUtils calls this before onResponse and passes any exception thrown here,
     * such as malformed JSON, to onError.
     */
    abstract class CommentCallBack extends Callback<JsonNewComment> {

        @Override
        public JsonNewComment parseNetworkResponse(Response response, int id) throws Exception {
            // The body can be read only once, so the string is kept and used for both the log and
            // the parse.
            String result = response.body().string();
            Log.i("@@@抓取评论列表", result);
            JsonNewComment bean = new Gson().fromJson(result, JsonNewComment.class);
            return bean;
        }
    }

    /**
     * Same parse-and-log steps as CommentCallBack, but it builds the detail type used by
     * getDetail.
     */
    abstract class DetailCallBack extends Callback<JsonVideoCommentDetail> {

        @Override
        public JsonVideoCommentDetail parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@抓取详情", result);
            JsonVideoCommentDetail bean = new Gson().fromJson(result, JsonVideoCommentDetail.class);
            return bean;
        }
    }
}
