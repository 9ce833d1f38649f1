/*
 * Keeps one shared player view and a stack of the containers that have held it, so the player can
 * move into a new container such as a full-screen frame and later return to the one below.
 * addParentViewGroup and backParentViewGroup do nothing until setViewInfo has stored the player
 * and pushed the base container. backPressed links the Back key in Full mode to that return path.
 * resetView and onDestroy drop the player and clear the stack.
 */
package com.calvevan.corecomponent.video;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;

import java.util.Stack;

/**
 * @Description : 视频工具管理类
 */
public class AliViewListVideoManger {

    private AliViewListVideoManger() {
    }

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static AliViewListVideoManger instance = new AliViewListVideoManger();
    /**
     * The top entry is the container that now holds the player, and the bottom entry is the one
     * passed to setViewInfo.
     */
    private Stack<ViewGroup> mPrentViewGroups = new Stack<>();
    private AliyunVodPlayerView mAliyunVodPlayerView;

    public static AliViewListVideoManger getInstance() {
        return instance;
    }

    public AliyunVodPlayerView getAliyunVodPlayerView() {
        return mAliyunVodPlayerView;
    }

    public void pausePlay() {
        if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.isPlaying()) {
            mAliyunVodPlayerView.pause();
        }
    }

    public void resumePlay() {
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.isPlaying()) {
            mAliyunVodPlayerView.start();
        }
    }

    //处理KEYCODE_BACK事件，全屏时退回小窗口
    public boolean backPressed(int keyCode, KeyEvent event) {
        // Only Back in Full mode is consumed. Any other key, or Back in another mode, returns
        // false so the caller handles it.
        if (mAliyunVodPlayerView != null && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mAliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                // Containers are swapped before the mode changes. This assumes addParentViewGroup
                // ran earlier: with only the base container on the stack, the peek after the pop
                // throws EmptyStackException.
                AliViewListVideoManger.getInstance().backParentViewGroup();
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);
                return true;
            }

        }
        return false;
    }

    /**
     * 将ViewGroup 添加到 小窗口
     **/
    public void addParentViewGroup(ViewGroup viewGroup) {
        if (mAliyunVodPlayerView != null) {
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup.removeAllViews();
            // Emptying the current top detaches the player and also any other children of that
            // container. Example: with stack [A] and a call with F, F is shown and emptied, A is
            // emptied, the stack becomes [A, F], and the player sits in F.
            mPrentViewGroups.peek().removeAllViews();
            mPrentViewGroups.push(viewGroup);
            viewGroup.addView(mAliyunVodPlayerView);
        }
    }

    /**
     * 返回小窗口的VIEW
     **/
    public void backParentViewGroup() {
        if (mAliyunVodPlayerView != null) {
            // Reverses addParentViewGroup. From [A, F], F is emptied and hidden, A is left on top,
            // and the player is added back to A.
            ViewGroup viewGroupRemove = mPrentViewGroups.pop();
            viewGroupRemove.removeAllViews();
            viewGroupRemove.setVisibility(View.GONE);
            ViewGroup viewGroupParent = mPrentViewGroups.peek();
            viewGroupParent.addView(mAliyunVodPlayerView);
        }
    }

    public void setViewInfo(AliyunVodPlayerView aliyunVodPlayerView, ViewGroup viewGroup) {
        mAliyunVodPlayerView = aliyunVodPlayerView;
        // add on a Stack appends to the top, the same as push.
        mPrentViewGroups.add(viewGroup);
        mAliyunVodPlayerView.setMusicControlListener(new ControlView.MusicControlListener() {
            @Override
            public void changeMusicState(boolean isMusicOn) {
                // The control view's music toggle drives the player's own sound setting.
                mAliyunVodPlayerView.setVoiceContor(isMusicOn);
            }
        });
    }

    public void resetView() {
        mPrentViewGroups.clear();
        mAliyunVodPlayerView = null;
    }

    public void onDestroy() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            resetView();
        }
    }
}
