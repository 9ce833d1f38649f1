/*
 * Hosts the baby-info entry form. enterActivity starts it with a "fromWhere" int extra, and
 * initView puts an AddBabyInfoFragment into the common container. Every touch first passes through
 * keyboard hiding and then goes to normal dispatch. The fragment reads "fromWhere" back from this
 * activity's intent, so the key must match on both sides.
 */
package com.calvevan.usermodule.ui.babyinfo;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class AddBabyInfoActivity extends BaseActivity {
    public static void enterActivity(Context context, int fromWhere) {
        Intent intent = new Intent(context, AddBabyInfoActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        AddBabyInfoFragment fragment = new AddBabyInfoFragment();
        // This check stops a second form from being added over an existing one when the container
        // already holds a fragment, for example after the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment,
                    R.id.fl_content);
        }
    }

    //解决点击Editetext以外位置Editetext不隐藏的问题
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
        return super.dispatchTouchEvent(ev);
    }
}
