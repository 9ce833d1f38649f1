/*
 * Pairs the view and presenter interfaces for the course search list. The view is a ListView of
 * SearchResultCourseBean items driven by SearchResultCoursePresenter, and the presenter adds
 * nothing beyond BasePresenter.
 */
package com.calvevan.usermodule.ui.search.result.other;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.SearchResultCourseBean;

public class SearchResultCourseContract {

    public interface View extends ListView<SearchResultCoursePresenter, SearchResultCourseBean> {

    }

    public interface Presenter extends BasePresenter<View> {

    }
}
