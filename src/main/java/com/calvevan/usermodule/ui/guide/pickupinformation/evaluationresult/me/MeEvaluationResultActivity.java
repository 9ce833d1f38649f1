/*
 * Hosts MeEvaluationResultFragment in a shared single-container layout. It finishes on Back and
 * reports an exposure event when it was opened with a source name.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.me;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;
import com.melnovia.teach.utils.stats.StatsHelper;

public class MeEvaluationResultActivity extends BaseActivity {

    /**
     * Opens the screen without a source, so onResume records no exposure.
     */
    public static void enterActivity(Context context){
        context.startActivity(new Intent(context,MeEvaluationResultActivity.class));
    }
    /**
     * The sourceName extra is read again in every onResume for exposure statistics.
     */
    public static void enterActivity(Context context,String sourceName){
        Intent intent=new Intent(context,MeEvaluationResultActivity.class);
        intent.putExtra("sourceName",sourceName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        MeEvaluationResultFragment meEvaluationResultFragment=new MeEvaluationResultFragment();
        // Adds the fragment only if the container is empty. After recreation the fragment manager
        // already holds one, and adding another would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),meEvaluationResultFragment,R.id.fl_content);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly and consumes the event. Other keys go to the default
        // handling.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so each return to the screen records the exposure again for a
        // non-empty source name.
        if (!TextUtil.isEmpty(getIntent().getStringExtra("sourceName"))) {
            String sourceName=getIntent().getStringExtra("sourceName");
            StatsHelper.INSTANCE.onExposure(sourceName);
        }
    }
}
