/*
 * Hosts EvaluationResultFragment in the shared content container. Callers start it with a "from"
 * extra, which the fragment reads to pick its buttons. The back key can be blocked depending on
 * the launch extras.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

/**
 * 测评结果
 */
public class EvaluationResultActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        EvaluationResultFragment fragment = new EvaluationResultFragment();
        // Checking the container first means a recreated activity, whose fragment manager brings
        // back the earlier fragment, does not get a second copy stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        }
    }


    /**
     * The origin goes under the key "from"; the fragment treats "1" as the re-evaluation layout
     * and any other value as the plan layout.
     */
    public static void enterActivity(Context context, String from) {
        Intent intent = new Intent(context, EvaluationResultActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both extras are read again on every key press.
        String from = getIntent().getStringExtra("from");
        String reqType = getIntent().getStringExtra("type");

        // back key is swallowed when both extras are "2"
        if ("2".equals(from) && "2".equals(reqType)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the back press, so the activity stays open.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
