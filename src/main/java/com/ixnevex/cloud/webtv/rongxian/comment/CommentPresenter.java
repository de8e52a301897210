/*
 * Loads pages of comments for an item, posts new comments, and passes each result to the comment
 * view. start calls the view's init, which in turn requests the first page. commentHttpInvoke
 * sends a GET with the item id and paging cursor, and NewsDetailCommentCallBack parses the JSON,
 * keeping it only when its code is 200. sendComment posts a form to MyConfig.HttpCodeUrl as a
 * plain string request and judges success from the body text.
 */
package com.ixnevex.cloud.webtv.rongxian.comment;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.CommentBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonComment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommentPresenter implements CommentContract.CommentPresenter {

    private CommentContract.CommentView commentView;

    public CommentPresenter(CommentContract.CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void start() {
        commentView.init();
    }


    @Override
    public void commentHttpInvoke(String newsId, String commentID) {
        OkHttpUtils
                .get()
                .url("http://config-host.example/App_Config/news/comments")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId", "171")
                .addParams("newsId", newsId)
                .addParams("commentID", commentID)
                .build()
                .execute(new NewsDetailCommentCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the exception text, or a placeholder when it has
                        // none, before switching to the error state.
                        commentView.showMessage(e.getMessage() == null ? "空" : e.getMessage());
                        commentView.showCommentError();
                    }

                    @Override
                    public void onResponse(JsonComment response, int id) {
                        // Null means parsing gave a non-200 code; the view is then told the load
                        // failed.
                        if (response == null) {
                            commentView.showMessage("数据解析出错！");
                            commentView.showCommentError();
                        } else {
                            // The data is cast to a list of CommentBean unchecked; a null data
                            // field reaches the view as null, which it treats as an empty page.
                            List<CommentBean> beanList = (List<CommentBean>) response.getData();
                            commentView.showCommentSuccess(beanList);
                        }
                    }
                });
    }

    @Override
    public void sendComment(String title, String catalogId, String type, String id, String commentUser, String content) {
        // Sent as a form post; commentUser is the nickname passed in, and logo is the avatar held
        // in MyConfig.
        OkHttpUtils
                .post()
                .url(MyConfig.HttpCodeUrl)
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("method", "addComment")
                .addParams("siteId", String.valueOf(171))
                .addParams("Title", content)
                .addParams("catalogId", catalogId)
                .addParams("catalogType", type)
                .addParams("articleId", id)
                .addParams("commentUser", commentUser)
                .addParams("content", content)
                .addParams("ip", "127.0.0.1")
                .addParams("logo", MyConfig.headicon)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the view shows a network message and then runs commentError,
                        // which shows its own toast as well.
                        Log.i("@@@发送评论异常信息", e.getMessage() == null ? "空" : e.getMessage());
                        commentView.showMessage("网络异常！");
                        commentView.commentError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Success depends only on the body containing the text "SUCCESS"; any
                        // other body, including an empty one, takes the failure path.
                        if (response.contains("SUCCESS")) {
                            commentView.commentSuccess();
                        } else {
                            commentView.showMessage("发布评论失败，请稍后重试!");
                            commentView.commentError();
                        }
                    }
                });
    }


    /**
     * Subclasses implement only onError and onResponse; the body is read and parsed here before
     * onResponse sees it.
     */
    public abstract class NewsDetailCommentCallBack extends Callback<JsonComment> {
        @Override
        public JsonComment parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            JsonComment bean = new Gson().fromJson(result, JsonComment.class);
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }

}
