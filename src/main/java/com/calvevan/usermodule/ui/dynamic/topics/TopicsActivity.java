/*
 * Hosts a TopicsFragment in the common layout's content container and binds a TopicsPresenter to
 * it. Media picked through the base activity is passed on to that fragment through
 * MediaSelectInterface.
 */
package com.calvevan.usermodule.ui.dynamic.topics;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.opensourcelibrary.pojo.LocalMedia;
import com.calvevan.usermodule.ui.dynamic.MediaSelectInterface;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TopicsActivity extends BaseActivity {
    private MediaSelectInterface mediaSelect;

    /**
     * Starts a new TopicsActivity carrying the topic name under the "topicName" extra.
     */
    public static void enterActivity(Context context,String topicName){
        Intent intent = new Intent(context,TopicsActivity.class);
        intent.putExtra("topicName",topicName);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        //创建fragment
        TopicsFragment fab = TopicsFragment.newInstance();
        mediaSelect = fab;
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),fab,R.id.fl_content);
        //创建presenter
        TopicsPresenter.getInstance(fab);
    }

    @Override
    public void onSelectResult(@NotNull ArrayList<LocalMedia> imageList, @NotNull ArrayList<LocalMedia> videoList) {
        super.onSelectResult(imageList, videoList);
        // mediaSelect is set only in initView, so results arriving before that reach the base
        // class alone.
        if(mediaSelect != null){
            mediaSelect.mediaSelectResult(imageList, videoList);
        }
    }
}
