/*
 * Opens the evaluation intro screen. Entering records two analytics events and passes a string
 * "type", and the activity hosts one EvaluationFragment. The Back key follows the same rule as the
 * fragment's back icon: type "-1" closes at once, and any other type asks through the fragment's
 * quit dialog.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluation;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class EvaluationActivity extends BaseActivity {
    private EvaluationFragment fragment;

    public static void enterActivity(Context context,String type) {
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_MEASURE_BABY_PV);
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_MEASURE_BABY_UV);
        Intent intent=new Intent(context,EvaluationActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        // Reusing the restored fragment keeps the field pointing at the instance that onKeyDown
        // calls showDialog on.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof EvaluationFragment) {
            fragment = (EvaluationFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
            return;
        }
        fragment = new EvaluationFragment();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getStringExtra("type").equals("-1")){
                finish();
            }else {
                fragment.showDialog();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Back is consumed in both branches; only other keys reach the default handling.
        return true;
    }
}
