/*
 * Plays a list of video URLs one after another in an Aliyun VOD player view, with a close button
 * and a mute toggle kept in step with the volume keys. Callers pass the URLs as a string-list
 * extra; initView reads them, configures the player and starts the first item. Player callbacks
 * reach the activity through static listener classes holding weak references, and each completion
 * advances currentPosition to the next URL until the list runs out. Window mode is reapplied on
 * resume, focus and configuration changes, and the player, screen listener and presenter are
 * released on close or destroy.
 */
package com.calvevan.corecomponent.ui.videobrowse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.ScreenStatusController;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.ralledor.baselibrary.utils.ScreenUtils;
import com.calvevan.corecomponent.CoreHelper;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoBrowseActivity extends BaseActivity implements VideoBrowseContract.View {

    private VideoBrowseContract.Presenter mPresenter;
    /**
     * Index in mList of the item being played; only onCompletion advances it.
     */
    private int currentPosition = 0;
    //視圖
    private ImageView ivClose;
    /**
     * Its icon mirrors mVoice: core_shengyin when sound is on, core_jingyin when muted.
     */
    private ImageView ivVoice;
    //聲音開關
    private boolean mVoice = true;
    //AudioManager
    private AudioManager mAm;
    //數據
    private ArrayList<String> mList;
    private AliyunVodPlayerView mAliyunVodPlayerView;
    private ScreenStatusController mScreenStatusController;
    /**
     * Whether playback should continue: the play-state listener copies the playing flag here and
     * onStopped clears it, and onResume only resumes the player while it is true.
     */
    private boolean isAutoPlay = true;

    public static void enterActivity(Context context, String url) {
        List<String> list = new ArrayList<>();
        list.add(url);
        enterActivity(context, list);
    }

    public static void enterActivity(Context context, List<String> list) {
        Intent intent = new Intent(context, VideoBrowseActivity.class);
        // Because of the cast, the list passed in must be an ArrayList, or a ClassCastException is
        // thrown.
        intent.putStringArrayListExtra("data", (ArrayList<String>) list);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created and attached before super.onCreate runs, so it already exists
        // during the base class's setup.
        mPresenter = VideoBrowsePresenter.getInstance(this);
        super.onCreate(savedInstanceState);
    }

    public void initView() {
        View view = findViewById(R.id.view1);
        // view1 is only made visible when ScreenUtils reports MIUI full-screen mode.
        if (ScreenUtils.isMIUIFullScreen()) {
            view.setVisibility(View.VISIBLE);
        }
        // Order matters: the URL list and the player view must both exist before setPlaySource
        // uses them.
        initBaseData();
        initVideoView();
        //初始化播放源
        setPlaySource(currentPosition);
    }


    private void initBaseData() {
        mList = getIntent().getStringArrayListExtra("data");
    }

    private void initVideoView() {
        ivClose = findViewById(R.id.iv_close);
        ivVoice = findViewById(R.id.iv_voice);
        mAm = (AudioManager) getSystemService(AUDIO_SERVICE);
        mAm.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The starting mute state follows the device: a music-stream volume of 0 starts muted, and
        // any other level starts with sound.
        if (mAm.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            mVoice = false;
            ivVoice.setImageResource(R.drawable.core_jingyin);
        } else {
            mVoice = true;
            ivVoice.setImageResource(R.drawable.core_shengyin);
        }
        //读取布局文件控件
        mAliyunVodPlayerView = findViewById(R.id.video_view);
        // 是否显示视频质量、速度
        mAliyunVodPlayerView.setShowSwitchView(false);
        mAliyunVodPlayerView.setIsCloseMusicFuction(true);
        mAliyunVodPlayerView.setLockPortraitMode(new IAliyunVodPlayer.LockPortraitListener() {
            @Override
            public void onLockScreenMode(int orientation) {
            }
        });
        ControlView mControlView = mAliyunVodPlayerView.getmControlView();
        mControlView.showEasyUI(true);
        mControlView.setCloseMusicFuction(true);

        // Hides two elements of the library's control view on this screen.
        mControlView.vg_unUsed1.setVisibility(View.GONE);
        mControlView.videoHorizontalSwitch.setVisibility(View.GONE);
        initAliPlayerView();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is switched from the old value first, then mVoice flips and the new
                // value goes to the player; with sound on, a tap shows the mute icon and passes
                // false.
                if (mVoice) {
                    ivVoice.setImageResource(R.drawable.core_jingyin);
                } else {
                    ivVoice.setImageResource(R.drawable.core_shengyin);
                }
                mVoice = !mVoice;
                mAliyunVodPlayerView.setVoiceContor(mVoice);
            }
        });
    }

    private void initAliPlayerView() {
        //保持屏幕敞亮
        mAliyunVodPlayerView.setKeepScreenOn(true);

        //设置缓存存储地址
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + CoreHelper.getApplication().getPackageName();
        // Caching is turned on in a folder named after the app package on external storage, with
        // 60*60 = 3600 and 300 passed as the library's cache limits.
        mAliyunVodPlayerView.setPlayingCache(true, savePath, 60 * 60, 300L);

        //the skin of play view
        //播放器皮肤
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Orange);

        //circle play
        mAliyunVodPlayerView.setCirclePlay(false);//循环播放
        // Looping is off, so finishing a video raises onCompletion, which moves to the next URL.
        // Each listener holds the activity weakly, so the player does not keep a finished activity
        // reachable, and a cleared reference just skips the callback.
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        //turn off the native log of AliyunVodPlayer
        //关闭阿里播放器本地日志
        mAliyunVodPlayerView.disableNativeLog();
        mAliyunVodPlayerView.setShow(false);
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        //屏幕状态监听
        mScreenStatusController = new ScreenStatusController(this);
        mScreenStatusController.setScreenStatusListener(new ScreenStatusController.ScreenStatusListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
            }
        });
        // Listening starts here and is stopped by closeActivity or onDestroy, whichever finds the
        // controller still non-null.
        mScreenStatusController.startListen();
        //记录播放状态
        mAliyunVodPlayerView.setPlayStateListener(new AliyunVodPlayerView.PlayStateListener() {
            @Override
            public void playState(boolean isPlaying) {
                isAutoPlay = isPlaying;
            }
        });
    }

    private static class MyPrepareListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<VideoBrowseActivity> activityWeakReference;

        public MyPrepareListener(VideoBrowseActivity ActivityThirdLib) {
            this.activityWeakReference = new WeakReference<>(ActivityThirdLib);
        }

        @Override
        public void onPrepared() {
            VideoBrowseActivity ActivityThirdLib = activityWeakReference.get();
            if (ActivityThirdLib != null) {
                // 准备成功
                ActivityThirdLib.onPrepared();
            }
        }
    }

    /**
     * Prepared callbacks arrive here but need no action.
     */
    private void onPrepared() {
    }

    private static class MyCompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<VideoBrowseActivity> activityWeakReference;

        public MyCompletionListener(VideoBrowseActivity ActivityThirdLib) {
            activityWeakReference = new WeakReference<>(ActivityThirdLib);
        }

        @Override
        public void onCompletion() {
            VideoBrowseActivity ActivityThirdLib = activityWeakReference.get();
            if (ActivityThirdLib != null) {
                //完成
                ActivityThirdLib.onCompletion();
            }
        }
    }

    private static class MyStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<VideoBrowseActivity> activityWeakReference;

        public MyStoppedListener(VideoBrowseActivity ActivityThirdLib) {
            activityWeakReference = new WeakReference<>(ActivityThirdLib);
        }

        @Override
        public void onStopped() {
            VideoBrowseActivity ActivityThirdLib = activityWeakReference.get();
            if (ActivityThirdLib != null) {
                ActivityThirdLib.onStopped();
            }
        }
    }

    private void onStopped() {
        // A stop marks playback as not to be resumed, so onResume will not call the player's
        // onResume.
        isAutoPlay = false;
    }

    private void onCompletion() {
        // With three URLs, finishing the third sets currentPosition to 3, which fails the size
        // check, so playback ends on the last video.
        currentPosition++;
        if (currentPosition < mList.size()) {
            setPlaySource(currentPosition);
        }
    }


    public boolean isStrangePhone() {
        // Matches by DEVICE, and for two entries also by MANUFACTURER, ignoring case; a match
        // makes updatePlayerViewMode skip the full-screen and immersive flags.
        return Build.DEVICE.equalsIgnoreCase("mx5")
                || Build.DEVICE.equalsIgnoreCase("Redmi Note2")
                || Build.DEVICE.equalsIgnoreCase("Z00A_1")
                || Build.DEVICE.equalsIgnoreCase("hwH60-L02")
                || Build.DEVICE.equalsIgnoreCase("hermes")
                || (Build.DEVICE.equalsIgnoreCase("V4") && Build.MANUFACTURER.equalsIgnoreCase("Meitu"))
                || (Build.DEVICE.equalsIgnoreCase("m1metal") && Build.MANUFACTURER.equalsIgnoreCase("Meizu"));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the window flags and the player size after rotation.
        updatePlayerViewMode();
    }

    public int getLayoutId() {
        return R.layout.core_activity_video_view;
    }

    @Override
    public void setPresenter(VideoBrowseContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    private void setPlaySource(int index) {
        // An out-of-range index or a missing list does nothing.
        if (mList != null && index < mList.size()) {
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(mList.get(index));
            AliyunLocalSource localSource = asb.build();
            // Each call replaces the player's source with the URL at that index.
            mAliyunVodPlayerView.setLocalSource(localSource);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        updatePlayerViewMode();
        // Resumes only when playback was running before, per isAutoPlay; the null check covers the
        // time after the player has been released.
        if (mAliyunVodPlayerView != null && isAutoPlay) {
            mAliyunVodPlayerView.onResume();
        }
    }

    protected void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            // Forwards the stop to the player; whether it resumes later is decided in onResume.
            mAliyunVodPlayerView.onStop();
        }
    }

    /**
     * 非特殊机型先设为全屏并隐藏虚拟按键，竖屏时恢复；播放器宽高铺满
     */

    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            // Flags are applied in two steps. Devices not on the list first get full screen plus
            // immersive sticky hiding of the system bars. Portrait then clears the full-screen
            // flag and shows the system UI again, so on those devices only landscape stays full
            // screen.
            if (!isStrangePhone()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                // The cast requires the player view's parent to be a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAliyunVodPlayerView
                        .getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏 直接将宽高设置为match_parent
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAliyunVodPlayerView
                        .getLayoutParams();
                // Both orientations end with the player filling its parent.
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies the window mode on every focus change, including when the activity regains
        // focus.
        updatePlayerViewMode();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases the player and leaves with the fade transition.
        closeActivity();
    }

    private void closeActivity() {
        // 这里要注意， 需要在退出界面的时候，需要释放释放内存
        if (mAliyunVodPlayerView != null) {
            // Each resource is nulled after release so the matching block in onDestroy skips it
            // instead of releasing it twice.
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        if (mScreenStatusController != null) {
            mScreenStatusController.stopListen();
            mScreenStatusController = null;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        // Orientation is forced back to portrait before finishing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        VideoBrowseActivity.this.finish();
        // Applied after finish to replace the default exit animation with fades.
        overridePendingTransition(R.anim.core_fadein_quick, R.anim.core_fadeout_quick);
    }

    @Override
    protected void onDestroy() {
        // Same release steps as closeActivity, for exits that do not go through it; any part
        // already released is null and skipped.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        if (mScreenStatusController != null) {
            mScreenStatusController.stopListen();
            mScreenStatusController = null;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }

    //监听音量的操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume down only switches to muted when the music stream already reads 0 and
                // sound is marked on.
                if (mAm.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    if (mVoice) {
                        ivVoice.setImageResource(R.drawable.core_jingyin);
                        mVoice = !mVoice;
                        mAliyunVodPlayerView.setVoiceContor(mVoice);
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume up restores sound whenever it was muted, whatever the current level.
                if (!mVoice) {
                    ivVoice.setImageResource(R.drawable.core_shengyin);
                    mVoice = !mVoice;
                    mAliyunVodPlayerView.setVoiceContor(mVoice);
                }
                break;
            default:
                // Other keys keep their default handling.
                return super.onKeyDown(keyCode, event);
        }

        // Volume keys return false, so this method does not report them as consumed.
        return false;
    }
}
