/*
 * Hosts a LinkUrlFragment in the fl_content container of the shared core_activity_common layout.
 * enterActivity passes the page URL under "data" and the title under "title", and the fragment
 * reads both from this activity's intent. Key presses are offered to the fragment first.
 */
package com.calvevan.corecomponent.ui.web;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class LinkUrlActivity extends BaseActivity {

    private LinkUrlFragment fragment;

    /**
     * 跳转H5页面
     * @param title 传进来的字符串或者会用作标题
     */
    public static void enterActivity(Context context, String data, String title) {
        Intent intent = new Intent(context, LinkUrlActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }


    @Override
    public void initView() {

        // Reuses a fragment already in the container, as after re-creation, so no second one is
        // added and the field still refers to the live fragment for key forwarding.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof LinkUrlFragment) {
            fragment = (LinkUrlFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
            return;
        }
         fragment = LinkUrlFragment.newInstance();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment != null && fragment instanceof LinkUrlFragment) {
            // True only after the web view stepped back; otherwise the default handling below
            // still runs.
            if (fragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }
}
