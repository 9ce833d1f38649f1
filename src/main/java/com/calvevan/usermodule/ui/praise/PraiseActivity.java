/*
 * Hosts PraiseFragment in a shared container layout. The id and typeId extras put into the intent
 * by enterActivity are read later by the fragment from this activity's intent.
 */
package com.calvevan.usermodule.ui.praise;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class PraiseActivity extends BaseActivity {


    public static void enterActivity(Context context, String id, int typeId) {
        Intent intent = new Intent(context, PraiseActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }
    @Override
    public void initView() {
        PraiseFragment fragment = PraiseFragment.newInstance();
        // A new fragment is added only when fl_content is empty, so a fragment restored after
        // recreation is not duplicated. The instance built above is then discarded.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        }
    }


}
