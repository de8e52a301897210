/*
 * Pairs the program screen's view callbacks with the presenter requests that drive them: the
 * section request ends in loadContent, showEmpty or showError, and the news request ends in
 * newsSuccess or newsError.
 */
package com.ixnevex.cloud.webtv.rongxian.program;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.ProgramBean;
import com.ixnevex.cloud.webtv.rongxian.entity.UpToDateNewsBean;

import java.util.List;

public interface ProgramContract {
    interface ProgramView extends BaseView<ProgramPresenter> {
        //        初始化
        public void init();

        //        展示错误
        public void showError();

        //        展示空
        public void showEmpty();

        //        加载列表
        public void loadContent(List<ProgramBean> beanList);

        /**
         * Called when the latest-news request fails or returns nothing.
         */
        public void newsError();

        /**
         * Receives a non-empty news list.
         */
        public void newsSuccess(List<UpToDateNewsBean> beanList);
    }

    interface ProgramPresenter extends BasePresenter {
        //        节目栏目请求接口
        public void programHttpInvoke(String menuId);

        //        最新新闻请求接口
        public void uptodateNewsHttpInvoke(String catalogIds);
    }
}
