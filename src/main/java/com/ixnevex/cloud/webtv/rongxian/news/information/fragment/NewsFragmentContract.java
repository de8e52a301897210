/*
 * Declares the two sides of one news channel screen. The view receives news lists, a banner count,
 * ad results and loading states. The presenter is what the view asks for a section's head count,
 * first page, refresh, next page and ads.
 */
package com.ixnevex.cloud.webtv.rongxian.news.information.fragment;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;

import java.util.List;

/**
 * Contract between a channel's NewsFragment and NewsFragmentPresenter.
 */
public interface NewsFragmentContract {

    interface View extends BaseView<Presenter> {
        void setNewsData(List<NewsBean> newsList);

        void setMoreData(List<NewsBean> newsList);

        void showHead(int num);

        void setAdvSuccess(List<AdvHomeBean> beanList);

        void setAdvError();

        void showEmityView();

        void showErrorView();

        void showPre();
    }

    interface Presenter extends BasePresenter {
        void getHeadData(String sectionId);

        /**
         * Parameters run newsId then sectionId, while NewsFragmentPresenter hands them to the list
         * request as sectionId then newsId.
         */
        void getNewsData(String newsId, String sectionId);

        void getRefreshData(String newsId, String sectionId);

        void getMoreData(String newsId, String sectionId);

        void getAdvData(String sectionId);
    }
}
