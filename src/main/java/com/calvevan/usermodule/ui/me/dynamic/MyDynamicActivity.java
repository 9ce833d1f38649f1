/*
 * Hosts the my-dynamic screen. enterActivity logs a click event and starts the activity with a
 * source name, and initView places a MyDynamicFragment that carries that name into the fl_content
 * container.
 */
package com.calvevan.usermodule.ui.me.dynamic;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class MyDynamicActivity extends BaseActivity {
    public static void enterActivity(Context mContext,String soruceName){
        ClickUtils.umengClickEvent(mContext,UmengClicks.EVENT_MY_DYNAMIC);
        Intent intent=new Intent(mContext,MyDynamicActivity.class);
        intent.putExtra("sourceName",soruceName);
        mContext.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        // The fragment is added only when the container is empty, so after recreation the restored
        // fragment is reused instead of a second one being stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(
                    getSupportFragmentManager(), MyDynamicFragment.newInstance(getIntent().getStringExtra("sourceName")), R.id.fl_content);
        }
    }
}
