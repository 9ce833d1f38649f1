/*
 * Second guide screen. enterActivity packs the expectation list and the chosen birthday into the
 * Intent under the keys QuestionFragment reads, and initView shows that fragment in fl_content.
 */
package com.calvevan.usermodule.ui.newguide.question;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.calvevan.corecomponent.model.entities.ExperienceBeanList;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class QuestionActivity extends BaseActivity {

    private QuestionFragment fragment;

    public static void enterActivity(Context context, ExperienceBeanList eb,String time1) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("EvaluationBean", eb);
        intent.putExtra("birthDay", time1);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        // If the container already holds a QuestionFragment, as after the activity is recreated,
        // it is reused instead of adding a second one on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof QuestionFragment) {
            fragment = (QuestionFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
            return;
        }
        fragment = new QuestionFragment();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                fragment, R.id.fl_content);
    }
}
