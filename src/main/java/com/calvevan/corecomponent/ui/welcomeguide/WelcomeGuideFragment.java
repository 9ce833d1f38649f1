/*
 * Guide page fragment that inflates core_fragment_welcomeguide. Its initView sets up nothing, so
 * ivEnter, videoView and isStartPlay keep their initial values.
 */
package com.calvevan.corecomponent.ui.welcomeguide;

import android.widget.ImageView;
import android.widget.VideoView;

import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.melnovia.teach.R;

public class WelcomeGuideFragment extends BaseFragment {
    private static final String TAG = "WelcomeGuideFragment";

    /**
     * 新版本引导页
     */
    private ImageView ivEnter;
    /**
     * 播放新版本引导视频
     */
    private VideoView videoView;
    private boolean isStartPlay = false;

    public static WelcomeGuideFragment newInstance() {
        return new WelcomeGuideFragment();
    }

    @Override
    protected void initView() {
    }


    @Override
    protected int getLayoutId() {

        return R.layout.core_fragment_welcomeguide;
    }


    /**
     * Finishes the hosting activity to leave the guide.
     */
    private void enterActivity() {
        getActivity().finish();
    }



}
