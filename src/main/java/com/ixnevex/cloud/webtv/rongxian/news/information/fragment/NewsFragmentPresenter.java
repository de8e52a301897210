/*
 * Serves a news channel screen by reusing the requests of NewsListPresenter, acting as that
 * presenter's view. Each request started here returns through one of the callbacks below and is
 * forwarded to the NewsFragmentContract view. First page, refresh and next page all send the same
 * news request, and the isMore flag set just before the call decides whether the result replaces
 * or extends the shown list. A failed head-count request is shown as a count of zero, so the view
 * gets no error call for the head.
 */
package com.ixnevex.cloud.webtv.rongxian.news.information.fragment;

import com.ixnevex.cloud.webtv.rongxian.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListContract;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListPresenter;

import java.util.List;

/**
 * Loads a section's banner count, news pages and list ads through the news list's requests
 * (NewsListPresenter) and hands each result to NewsFragment.
 */
public class NewsFragmentPresenter implements NewsFragmentContract.Presenter, NewsListContract.NewsListView {
    private NewsFragmentContract.View mView;
    private NewsListPresenter mListPresenter = new NewsListPresenter(this);
    /**
     * Records the kind of news request started last. loadContent reads it to route a page to
     * setMoreData when true and to setNewsData when false.
     */
    private boolean isMore;

    public NewsFragmentPresenter(NewsFragmentContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void getHeadData(String sectionId) {
        mView.showPre();
        mListPresenter.getHeadNum(sectionId);
    }

    @Override
    public void getNewsData(String newsId, String sectionId) {
        getRefreshData(newsId, sectionId);
    }

    @Override
    public void getRefreshData(String newsId, String sectionId) {
        isMore = false;
        mListPresenter.newsHttpInvoke(sectionId, newsId);
    }

    @Override
    public void getMoreData(String newsId, String sectionId) {
        isMore = true;
        mListPresenter.newsHttpInvoke(sectionId, newsId);
    }

    @Override
    public void getAdvData(String sectionId) {
        mListPresenter.getAdvHttpInvoke(sectionId);
    }

    @Override
    public void loadContent(List<NewsBean> newsbean) {
        if (isMore) {
            mView.setMoreData(newsbean);
        } else {
            mView.setNewsData(newsbean);
        }
    }

    @Override
    public void noMoreLoad() {
    }

    @Override
    public void showError() {
        mView.showErrorView();
    }

    @Override
    public void showEmpty() {
        mView.showEmityView();
    }

    @Override
    public void init() {
    }

    @Override
    public void headSuccess(int num) {
        mView.showHead(num);
    }

    @Override
    public void headError() {
        mView.showHead(0);
    }

    @Override
    public void advSuccess(List<AdvHomeBean> list) {
        mView.setAdvSuccess(list);
    }

    @Override
    public void advError() {
        mView.setAdvError();
    }

    @Override
    public void setPresenter(NewsListContract.NewsListPresenter presenter) {
    }

    @Override
    public void showMessage(String message) {
        mView.showMessage(message);
    }
}
