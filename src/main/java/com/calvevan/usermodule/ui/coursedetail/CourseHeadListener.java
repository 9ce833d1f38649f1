/*
 * Callbacks for taps in a course header: share, praise, collect, feedback, comment, and choosing a
 * sub-course item by position.
 */
package com.calvevan.usermodule.ui.coursedetail;

import android.view.View;

import com.melnovia.teach.model.SimpleCourseSub;

public interface CourseHeadListener {
    void ShareClick();
    void PraiseClick(View view);
    void CollectionClick(View view);
    void FeedBackClick();
    void CommentClick();
    void clickHeadItemPosition(SimpleCourseSub simpleCourseSub, int position);
}
