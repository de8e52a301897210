/*
 * Pairs a news list screen with its presenter. The view asks the presenter for a page of news, the
 * top-banner count or the list's ads by catalog id. The presenter answers through the matching
 * success, empty, error or no-more callbacks on the view, and calls init when started.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;

import java.util.List;

public interface NewsListContract {

    interface NewsListView extends BaseView<NewsListPresenter> {
        void loadContent(List<NewsBean> newsbean);

        void noMoreLoad();

        void showError();

        void showEmpty();

        void init();

        void headSuccess(int num);

        void headError();

        void advSuccess(List<AdvHomeBean> list);

        void advError();
    }

    interface NewsListPresenter extends BasePresenter {
        void newsHttpInvoke(String tagName, String id);

        void getHeadNum(String id);

        void getAdvHttpInvoke(String id);
    }
}
