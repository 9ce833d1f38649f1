/*
 * Hosts the plan-creation result screen. It inflates the shared single-container layout and places
 * one CreatePlanResultFragment in fl_content, and that fragment sends the request and shows the
 * outcome. Both static entry points start the activity with a bare intent that carries no extras.
 */
package com.calvevan.usermodule.ui.guide.createplan;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

/**
 * 创建课程结果页
 */
public class CreatePlanResultActivity extends BaseActivity {
    private CreatePlanResultFragment fragment;

    public static void enterActivity(Context context,String type) {
        Intent intent = new Intent(context, CreatePlanResultActivity.class);
        context.startActivity(intent);
    }
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, CreatePlanResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        // If the system restored the fragment after recreation, reuse it rather than adding a
        // second instance on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CreatePlanResultFragment) {
            fragment = (CreatePlanResultFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
            return;
        }
        fragment = CreatePlanResultFragment.newInstance();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
