/*
 * Declares what HomePresenter calls back into the home screen. Every request the presenter makes
 * ends in one of these show/hide or success/error calls, so the view decides how each outcome is
 * drawn and when the next load starts.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonGather;

import java.util.List;

/**
 * Contract of the home tab: header (banner, menus, adverts) and the aggregated or plain feed.
 */
public interface HomeContract {
    /**
     * Adds nothing to BasePresenter. The loading methods are public on HomePresenter only, so
     * callers need the concrete class to reach them.
     */
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {
        void checkNetWork();

        void showSuccess();

        void showError();

        void setTitleBar();

        void showListSuccess();

        void showListError();

        void gatherError(String msg);

        void gatherSuccess(JsonGather bean);

        void showBanner(List<HomeBean.TopNews> topNewsList);

        void hideBanner();

        void showSecMenus(List<HomeBean.SecMenus> secMenusList);

        void hideSecMenus();

        void showAdvs(List<AdvHomeBean> advsList);

        void hideAdvs();

        void showNews(JsonGather bean);

        /**
         * The no-argument form passes no data: setNews calls it only when a plain feed is cached
         * under "news".
         */
        void showNews();

        void showToast(String msg);

        void showErrorNews();

        void addHeader();

        void loadmoreSuccess(List<NewsBean> list);

        void loadmoreError();

        void setNetWork();

        /**
         * Called by setHeader when nothing is cached under "home", in place of every other header
         * call.
         */
        void EmptyCache();
    }
}
