/*
 * Defines the MVP pair for the feedback screen. The presenter loads feedback options and saves a
 * submission, and the view receives the option list, a save result or a failure message.
 */
package com.calvevan.usermodule.ui.coursedetail.feedback;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.CourseFeedBackBean;

import java.util.List;

public class FeedbackContract{
   public interface Presenter extends BasePresenter<View>{
       void requestFeedbackItem();
       void requestSaveFeedback(String feedbackItem,String feedbackContent,String relatedId,String courseCourseIds,String reTypeId,String operator);
   }
   public interface View extends BaseView<Presenter>{
        void showFailureTips(String message);
        void showFeedbackItem(List<CourseFeedBackBean> data);
        void showFeedbackSave(String result);
   }
}
