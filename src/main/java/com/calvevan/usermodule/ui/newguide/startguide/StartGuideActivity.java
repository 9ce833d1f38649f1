/*
 * Plays a muted, looping guide video that fills the screen with cropping, under two buttons that
 * lead to the main screen. The video is played from a copy directory. On first run it is copied
 * there from a raw resource on an IO thread, and playback starts once the copy succeeds. The
 * player renders into the TextureView through a Surface, which is created when the texture becomes
 * available and released when it is destroyed. The activity moves to the main screen and finishes
 * in four cases: the start button is tapped, the login button is tapped while logged in, a
 * TAG_SELECTED_NEWS event arrives on RxBus, or the account observer reports a login. Playback
 * pauses in onPause, while the login dialog is open, and resumes afterwards. onDestroy releases
 * the player and unregisters the bus subscription.
 */
package com.calvevan.usermodule.ui.newguide.startguide;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.ralledor.baselibrary.utils.FileUtil;
import com.ralledor.baselibrary.utils.LogUtil;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.CoreManager;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.model.http.RxSubscriber;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.ui.BaseActivity;
import com.melnovia.teach.utils.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import com.ralledor.opensourcelibrary.utils.UmengClicks;
import com.calvevan.corecomponent.constants.EventConstant;

public class StartGuideActivity extends BaseActivity {

    private TextureView videoView;
    private AliyunVodPlayer aliyunVodPlayer;
    private Context context;
    /**
     * Kept so onDestroy can unregister this exact observable from RxBus.
     */
    private Observable<Object> selectObservable;
    /**
     * Wraps the TextureView's SurfaceTexture for the player. It is null until the texture is
     * available and again after the texture is destroyed.
     */
    private Surface videoSurface;

    TextView tv_login;
    TextView tv_start;

    /**
     * Starts the guide with a plain intent that carries no extras.
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, StartGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_guide;
    }

    @Override
    public void initView() {
        context = this;
        videoView = findViewById(R.id.video_view);
        tv_login = findViewById(R.id.tv_login1);
        tv_start = findViewById(R.id.tv_start);
        // The listener is registered before the player is created below. The available callback
        // dereferences aliyunVodPlayer, so that callback must not fire before the player exists.
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // A Surface wrapping the texture is the target the player draws frames into.
                videoSurface = new Surface(surface);
                aliyunVodPlayer.setSurface(videoSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets TextureView release the SurfaceTexture itself.
                if (videoSurface != null) {
                    // Releases only the Surface wrapper. Nulling it lets the next available
                    // callback create a new one.
                    videoSurface.release();
                    videoSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        aliyunVodPlayer = new AliyunVodPlayer(this);
        // If the copied video is already there, it plays at once. Otherwise the copy runs first,
        // and palyVideo is called from the copy callback.
        File file = new File(FileUtil.getCopyPath().getAbsolutePath(), "guide.mp4");
        if (file.exists()) {
            palyVideo();
        } else {
            doCoppyResourceFile();
        }

        initEvent();
        // The start button stops the player before it opens the main screen.
        tv_start.setOnClickListener((view ->{
            ClickUtils.umengClickEvent(context, UmengClicks.EVENT_GUIDE_START_App);
            aliyunVodPlayer.stop();
            CoreManager.getInstance().enterMainActivity(this);
            finish();
        }));
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user goes straight to the main screen. Otherwise the video pauses
                // and the login dialog opens.
                if (AccountManager.INSTANCE.getLoggedIn()) {
                    CoreManager.getInstance().enterMainActivity(getBaseContext());
                    finish();
                } else {
                    if (aliyunVodPlayer.isPlaying()) {
                        aliyunVodPlayer.pause();
                    }
                    // Dismissing the dialog resumes playback whether or not login succeeded. A
                    // successful login is handled separately by the account observer in initEvent,
                    // which navigates away.
                    DialogUtils.INSTANCE.showLogin(StartGuideActivity.this).setOnDismissListener((dialogInterface -> {
                        if (aliyunVodPlayer != null){
                            aliyunVodPlayer.start();
                        }
                    }));
                }
            }
        });
    }

    private void initEvent() {
        // Any event under TAG_SELECTED_NEWS opens the main screen and finishes, whatever the event
        // payload is.
        selectObservable = RxBus.getInstance().register(EventConstant.TAG_SELECTED_NEWS);
        selectObservable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                CoreManager.getInstance().enterMainActivity(getBaseContext());
                finish();
            }

        });
        // On each account change, the video restarts if the user is not logged in. If the user is
        // logged in, the activity goes to the main screen.
        AccountManager.INSTANCE.getSelf().observe(this, new Observer<LoginBean>() {
            @Override
            public void onChanged(@Nullable LoginBean loginBean) {
                if (!AccountManager.INSTANCE.getLoggedIn()) {
                    if (aliyunVodPlayer !=null){
                        aliyunVodPlayer.start();
                    }
                } else {
                    CoreManager.getInstance().enterMainActivity(getBaseContext());
                    finish();
                }

            }
        });
    }

    /**
     * Prepares the local copy asynchronously. Auto-play starts playback once preparation
     * completes, with volume 0 and looping enabled, and the video is scaled to fill the view with
     * cropping.
     */
    private void palyVideo() {
        File file = new File(FileUtil.getCopyPath().getAbsolutePath(), "guide.mp4");
        AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();  //播放本地视频
        asb.setSource(file.getAbsolutePath());
        asb.setTitle("");
        aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        aliyunVodPlayer.prepareAsync(asb.build());
        aliyunVodPlayer.setVolume(0);
        aliyunVodPlayer.setCirclePlay(true);
        aliyunVodPlayer.setAutoPlay(true);
    }
    /**
     * @describe 复制引导视频到拷贝目录，完成后播放
     */
    private void doCoppyResourceFile() {
        // Guards against copying again if the file already exists. In initView this method is
        // reached only when the file is missing.
        File file = new File(FileUtil.getCopyPath().getAbsolutePath(), "guide.mp4");
        if (file.exists()) {
            return;
        }
        copyResourceFile("guide.mp4", R.raw.guide, new RxSubscriber<String>() {
            @Override
            public void _onNext(String s) {
                LogUtil.log("复制成功：" + s);
                // onDestroy nulls the player, so this check skips playback if the activity was
                // destroyed before the copy finished.
                if (aliyunVodPlayer != null) {
                    palyVideo();
                }
            }

            @Override
            public void _onError(int code ,String e) {
                // A failed copy is only logged. No video plays, but both buttons keep working.
                LogUtil.log("复制文件错误：" + e);
            }


        });
    }

    /**
     * Copies raw resource resId into the copy directory under the name old on an IO thread. The
     * subscriber receives the file's absolute path on the main thread. An exception, or a file
     * still missing after the copy, produces onError.
     */
    private void copyResourceFile(String old, int resId, RxSubscriber<String> subscriber) {
        Observable.create((ObservableEmitter<String> e) -> {
            if (e.isDisposed()) {
                return;
            }
            try {
                FileUtil.copyFilesFromRaw(CoreHelper.getApplication(), resId, old, FileUtil.getCopyPath().getAbsolutePath());
                File file = new File(FileUtil.getCopyPath().getAbsolutePath(), old);
                if (file.exists()) {
                    e.onNext(file.getAbsolutePath());
                    e.onComplete();
                } else {
                    e.onError(new Throwable("文件不存在"));
                    e.onComplete();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                e.onError(new Throwable("文件不存在"));
                e.onComplete();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player if needed, then releases it and sets it to null. The copy callback and
        // the dialog-dismiss handler check for that null.
        if (aliyunVodPlayer != null) {
            if (aliyunVodPlayer.isPlaying()){
                aliyunVodPlayer.stop();
            }
            aliyunVodPlayer.release();
            aliyunVodPlayer = null;
        }
        if (selectObservable != null) {
            // Unregisters with the same tag used in initEvent so RxBus drops this subscriber.
            RxBus.getInstance().unregister(EventConstant.TAG_SELECTED_NEWS, selectObservable);
            selectObservable = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallows every back-key event, both press and release, so back cannot leave the guide.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the video when the activity returns to the foreground; onPause below pauses it.
        if (!aliyunVodPlayer.isPlaying()){
            aliyunVodPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (aliyunVodPlayer.isPlaying()){
            aliyunVodPlayer.pause();
        }
    }

}
