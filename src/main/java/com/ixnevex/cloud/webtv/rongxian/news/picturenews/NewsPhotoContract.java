/*
 * Defines the calls between the picture news screen and its presenter. The presenter's methods
 * take the news id and start the collect, cancel, detail and view-count requests. The View methods
 * receive their results: success and error callbacks for collecting and cancelling, the loaded
 * detail, loading-state changes, and a failure status code.
 */
package com.ixnevex.cloud.webtv.rongxian.news.picturenews;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.PhotoNewsBean;
import com.ixnevex.cloud.webtv.rongxian.mvpDemo.DemoContract;

public interface NewsPhotoContract {

    interface View extends BaseView<DemoContract.Presenter> {
        //收藏成功
        void collectSuccess(String msg);

        //取消收藏成功
        void cancelCollectSuccess();

        //收藏失败
        void collectError(String msg);

        //取消收藏失败
        void cancelCollectError(String msg);

        //新闻内容
        void setLivesData(PhotoNewsBean mPhotoNews);

        //弹出加载中..
        void showPro();

        //隐藏加载中..
        void hidePro();

        //获取失败
        void getDataFailure(int code);

    }

    interface Presenter extends BasePresenter {
        //收藏
        void collectHttpInvoke(String id);

        //取消收藏
        void cancelCollectHttpInvoke(String id);

        //新闻详情
        void getNewsDetail(String id);

        //新闻点击量
        void newsDetailCountHttpInvoke(String newsId);

    }
}
