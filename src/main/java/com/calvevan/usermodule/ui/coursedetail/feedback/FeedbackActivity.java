/*
 * Hosts the course feedback screen. enterActivity packs a CoursesDetailBean under the "data"
 * extra. initView places a FeedbackFragment into the common layout's content frame and creates a
 * FeedbackPresenter bound to it. onDestroy hides the soft keyboard before teardown.
 */
package com.calvevan.usermodule.ui.coursedetail.feedback;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.calvevan.corecomponent.model.entities.CoursesDetailBean;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    public static void enterActivity(Context context, CoursesDetailBean bean){
        Intent intent = new Intent(context,FeedbackActivity.class);
        // The fragment reads this bean back with getSerializableExtra("data"), so the key must
        // match on both sides.
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        FeedbackFragment feedbackFragment = FeedbackFragment.newInstance();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),feedbackFragment, R.id.fl_content
        );
        FeedbackPresenter.getInstance(feedbackFragment);
    }

    @Override
    protected void onDestroy() {
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();

    }
}
