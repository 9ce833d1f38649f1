/*
 * Pairs the course-collection presenter and view types: the view is a list view of CollectionBean
 * items bound to CourseCollectionPresenter.
 */
package com.calvevan.usermodule.ui.me.collection.course;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.melnovia.teach.model.CollectionBean;

public class CourseCollectionContract {
    public interface  Presenter extends BasePresenter<CourseCollectionContract.View> {

    }
    public interface  View extends ListView<CourseCollectionPresenter, CollectionBean> {
    }
}
