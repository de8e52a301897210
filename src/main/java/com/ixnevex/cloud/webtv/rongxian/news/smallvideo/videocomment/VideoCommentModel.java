/*
 * Fetches a paged comment list, posts a new comment and loads a video's detail with its comment
 * count over HTTP, reporting every outcome to the presenter given to the constructor. Each request
 * is built with OkHttpUtils and completes asynchronously in a callback. The two abstract callback
 * bases read the body and map it with Gson into a typed bean before onResponse runs, while posting
 * uses a plain string callback. The presenter reference is the only state, and every callback
 * calls it.
 */
package com.ixnevex.cloud.webtv.rongxian.news.smallvideo.videocomment;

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

public class VideoCommentModel implements VideoCommentContract.VideoCommentModel {
    /**
     * Set once in the constructor and used by every callback without a null check, so it must be
     * non-null before any request finishes.
     */
    private VideoCommentContract.VideoCommentPresenter mPresenter;


    public VideoCommentModel(VideoCommentContract.VideoCommentPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Shared parser for comment-list requests: the body is read once as text (an OkHttp body can
     * be read only once), logged, then mapped to JsonNewComment, and subclasses supply only
     * onError and onResponse.
     */
    abstract class CommentCallBack extends Callback<JsonNewComment> {
        @Override
        public JsonNewComment parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@评论列表",result);
            JsonNewComment bean = new Gson().fromJson(result, JsonNewComment.class);
            return bean;
        }
    }

    /**
     * Same pattern as CommentCallBack, mapping the detail request body to JsonVideoCommentDetail.
     */
    abstract class DetailCallBack extends Callback<JsonVideoCommentDetail> {

        @Override
        public JsonVideoCommentDetail parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@详情",result);
            JsonVideoCommentDetail bean = new Gson().fromJson(result, JsonVideoCommentDetail.class);
            return bean;
        }
    }

    @Override
    public void getComment(String page, String number, String newsId) {
        // Paging values travel as strings, and this is the only request here with explicit 8000 ms
        // connect, read and write timeouts, so the other two use the library defaults.
        OkHttpUtils
                .get()
                .url("http://recnews.example/NewsControl/comment/list")
                .addParams("page", page)
                .addParams("number", number)
                .addParams("newsId", newsId)
                .build()
                .connTimeOut(8000)
                .readTimeOut(8000)
                .writeTimeOut(8000)
                .execute(new CommentCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@@获取评论出错", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.setError("网络异常,点击重新加载！",1);
                    }

                    @Override
                    public void onResponse(JsonNewComment response, int id) {
                        // Outcomes: data present calls setComment; missing data gives code 0 on
                        // the first page and setNoMore after it; a null bean gives code 2 on the
                        // first page and setNoMore after it. For example, page "3" with null data
                        // ends in setNoMore.
                        if (response != null) {
                            if (response.getData() != null) {
                                mPresenter.setComment(response.getData());
                            } else {
                                // The first-page test is a string comparison, so a page sent as
                                // "01" is treated as a later page and ends in setNoMore rather
                                // than an error.
                                if (page.equalsIgnoreCase("1")) {
                                    mPresenter.setError("暂无任何评论,点击刷新试试！",0);
                                } else {
                                    mPresenter.setNoMore();
                                }

                            }
                        } else {
                            if (page.equalsIgnoreCase("1")) {
                                mPresenter.setError("请求失败，点击重新加载！",2);
                            } else {
                                mPresenter.setNoMore();
                            }
                        }

                    }
                });
    }

    @Override
    public void sendComment(String newsId, String content, String userName, String nickName, String userAvatar) {
        OkHttpUtils
                .post()
                .url("http://recnews.example/NewsControl/comment/addCom")
                .addParams("siteId", "142")
                .addParams("newId", newsId)
                .addParams("content", content)
                .addParams("userName", userName)
                .addParams("nickName", nickName)
                .addParams("userAvatar", userAvatar)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@@发送评论失败", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.sendError("发送评论失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Success rests only on StringUtils.isCode200 over the raw response text;
                        // any other reply and any network failure give the presenter the same
                        // sendError message, so it cannot tell them apart.
                        if (StringUtils.isCode200(response)) {
                            mPresenter.sendSuccess();
                        } else {
                            mPresenter.sendError("发送评论失败！");
                        }
                    }
                });
    }

    @Override
    public void getDetail(String newsId) {
        OkHttpUtils
                .get()
                .url("http://recnews.example/NewsControl/recommendNews/newsDetailAndCom")
                .addParams("newsId", newsId)
                .addParams("siteId", "142")
                .build()
                .execute(new DetailCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@@获取小视频详情出错", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.setDetailError(1,"网络异常,点击重新加载！");

                    }

                    @Override
                    public void onResponse(JsonVideoCommentDetail response, int id) {
                        // Every onResponse path calls setCount, with the data's count or 0, while
                        // onError does not. The error codes match getComment (1 network, 0 empty,
                        // 2 null), but setDetailError takes the code before the message, the
                        // reverse order of setError.
                        if (response != null) {
                            if (response.getData() != null) {
                                mPresenter.setDetail(response.getData());
                                mPresenter.setCount(response.getData().getCount());
                            } else {
                                mPresenter.setDetailError( 0,"暂无任何详情内容,点击刷新试试！");
                                mPresenter.setCount(0);
                            }
                        } else {
                            mPresenter.setDetailError(2,"请求失败，点击重新加载！");
                            mPresenter.setCount(0);

                        }
                    }
                });
    }

}
