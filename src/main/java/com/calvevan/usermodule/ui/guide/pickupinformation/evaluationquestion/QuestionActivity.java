/*
 * Hosts the question screen by placing one QuestionFragment in the common container and passing
 * launch data through its own Intent, which the fragment reads back from
 * getActivity().getIntent(). Callers start it through enterActivity with an EvaluateTotalBean and
 * a type string. The back key is routed to the fragment's showLastQuestion instead of closing the
 * activity. That method either steps back one question or, at the first question, opens
 * EvaluationActivity and finishes this one.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationquestion;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.calvevan.corecomponent.model.entities.EvaluateTotalBean;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class QuestionActivity extends BaseActivity {

    private QuestionFragment fragment;

    public static void enterActivity(Context context, EvaluateTotalBean bean, String type) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("evaluateTotalBean",bean);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but also puts a "selectIds" extra; nothing in QuestionFragment
     * reads that key.
     */
    public static void enterActivity(Context context, EvaluateTotalBean bean, String type, String selectIds) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("evaluateTotalBean",bean);
        intent.putExtra("type",type);
        intent.putExtra("selectIds",selectIds);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // If the container already holds a QuestionFragment, for example after the activity is
        // recreated, reuse it instead of stacking a second copy on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof QuestionFragment) {
            fragment = (QuestionFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
            return;
        }
        fragment=new QuestionFragment();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),fragment,R.id.fl_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so leaving this screen happens only through the fragment's own
        // navigation.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            fragment.showLastQuestion();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
