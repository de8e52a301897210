/*
 * Defines the three roles of the section-list screen. The View asks the Presenter for sections,
 * and the Presenter forwards the request to the Model. The Model answers through the Presenter's
 * setSectionsData or setError, and the Presenter then calls the matching View method.
 */
package com.ixnevex.cloud.webtv.rongxian.news.information;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.SectionBean;

import java.util.List;

public interface InfomationContract {
    /***
     * 数据操作
     */
    interface Model{

        /**
         * 获取所有Section
         * @param siteId
         */
        void getSectionData(String siteId,int menuid, int menuType);
    }

    /***
     * View操作
     */
    interface View extends BaseView<Presenter> {

        /***
         *  设置Section
         *
         */
        void setSectionData(List<SectionBean> sectionsData);
        /**
         * Called when the request worked but no sections came back.
         */
        void showEmityView();
        /**
         * Called when the request itself failed.
         */
        void showErrorView();
        void showPre();
    }
    /***
     * Presenter
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取所有Section
         * @param siteId
         */
        void getSectionData(String siteId,int menuid, int menuType);
        /**
         * 返回所有Section
         * @param sectionsData
         */
        void setSectionsData(List<SectionBean> sectionsData);
        /**
         * Status 0 means no sections were returned and 1 means the request failed, as
         * InfomationModel sends them.
         */
        void setError(int status);
    }
}
