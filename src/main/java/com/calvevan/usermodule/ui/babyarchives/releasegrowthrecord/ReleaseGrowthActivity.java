/*
 * Hosts the release screen: it places a ReleaseGrowthFragment into fl_content, binds a presenter
 * to it through ReleaseGrowthPresenter.getInstance, and forwards media-picker results to that
 * presenter, which then updates the fragment.
 */
package com.calvevan.usermodule.ui.babyarchives.releasegrowthrecord;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.opensourcelibrary.pojo.LocalMedia;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ReleaseGrowthActivity extends BaseActivity {

    private ReleaseGrowthPresenter dynamicPresenter;

    /**
     * The "type" extra is read back by the fragment's initBaseData, where a value of 2 opens the
     * growth record list after publishing succeeds.
     */
    public static void enterActivity(Context context, int type) {
        Intent intent = new Intent(context, ReleaseGrowthActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        ReleaseGrowthFragment fragment = ReleaseGrowthFragment.newInstance();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        // The presenter must be set here because onSelectResult dereferences it without a null
        // check.
        dynamicPresenter = ReleaseGrowthPresenter.getInstance(fragment);
    }

    @Override
    public void onSelectResult(@NotNull ArrayList<LocalMedia> result, @NotNull ArrayList<LocalMedia> resultRaw) {
        super.onSelectResult(result, resultRaw);
        dynamicPresenter.callBackSelectResult(result, resultRaw);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }
}
