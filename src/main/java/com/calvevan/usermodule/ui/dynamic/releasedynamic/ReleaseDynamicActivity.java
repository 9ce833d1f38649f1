/*
 * Hosts the publish screen. initView adds a ReleaseDynamicFragment to the common layout's
 * container and gets a ReleaseDynamicPresenter for it. Callers start the screen through
 * enterActivity, which puts the picked media, type, flag and an optional topic name into the
 * intent. Media choices reaching onSelectResult are forwarded to that presenter, so initView must
 * have run first.
 */
package com.calvevan.usermodule.ui.dynamic.releasedynamic;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.opensourcelibrary.pojo.LocalMedia;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReleaseDynamicActivity extends BaseActivity {
    private ReleaseDynamicPresenter dynamicPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }


    /**
     * 跳转方法
     *
     * @param list 已选择的媒体数据列表
     * @param type 发布类型
     * @param publishType 发布标识
     * @param topicName 话题标签
     */
    public static void enterActivity(Context context, List<LocalMedia> list, int type, int publishType, String topicName) {
        Intent intent = new Intent(context, ReleaseDynamicActivity.class);
        // The cast needs a List that also implements Serializable, such as ArrayList; any other
        // list throws ClassCastException here.
        intent.putExtra("data", (Serializable) list);
        intent.putExtra("type", type);
        // publishType travels under the key "flag", and the reading side must use that key.
        intent.putExtra("flag", publishType);
        intent.putExtra("topicName", topicName);
        context.startActivity(intent);
    }

    /**
     * 跳转方法
     *
     * @param list        已选择的媒体数据列表
     * @param type        发布类型
     * @param publishType 发布标识
     */
    public static void enterActivity(Context context, List<LocalMedia> list, int type, int publishType) {
        // Same extras as the other overload, except that no "topicName" extra is set.
        Intent intent = new Intent(context, ReleaseDynamicActivity.class);
        intent.putExtra("data", (Serializable) list);
        intent.putExtra("type", type);
        intent.putExtra("flag", publishType);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        ReleaseDynamicFragment fragment = ReleaseDynamicFragment.newInstance();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        // The presenter is kept so onSelectResult can pass results to the one tied to this
        // fragment.
        dynamicPresenter = ReleaseDynamicPresenter.getInstance(fragment);
    }

    @Override
    public void onSelectResult(@NotNull ArrayList<LocalMedia> imageResult, @NotNull ArrayList<LocalMedia> videoResult) {
        // The base class handles the result first, then both lists go to the presenter.
        super.onSelectResult(imageResult, videoResult);

        dynamicPresenter.callBackSelectResult(imageResult, videoResult);
    }
}
