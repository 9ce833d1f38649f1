/*
 * Drives one shared player for a list, so that at most one row plays at a time, identified by its
 * adapter position. start stops current playback and reads the row's item from the adapter list.
 * It builds a local source from the item's resource URL, cover and title, then prepares it
 * asynchronously, and auto-play starts it. resetTextureView gives the current row a fresh
 * TextureView whose surface, once available, reaches the player through setSurfaceTexture.
 * setAdapter must be called before start, or start does nothing; release stops and frees the
 * player.
 */
package com.calvevan.usermodule.baselistvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calvevan.corecomponent.model.entities.GrowthRecordBean;
import com.melnovia.teach.model.HotTweetBean;

public class VideoListPlayerManager {
    private static String TAG = VideoListPlayerManager.class.getName();

    private Context context;
    private AliyunVodPlayer vodPlayer;
    /**
     * -1 means nothing is playing; stop returns early while it is negative, and holders compare
     * against it in setTag.
     */
    private int position = -1;

    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private VideoListInterface videoListInterface;

    /**
     * Source of list items; start does nothing while it is null.
     */
    private VideoListPlayerComment adapter;

    /**
     * The player is set up once for looping, auto-play, volume 0 and mute, so every clip in the
     * list plays silently and repeats.
     */
    public VideoListPlayerManager(final Context context, AliyunVodPlayer player) {
        this.context = context;
        vodPlayer = player;

        vodPlayer.enableNativeLog();//开启native日志
        vodPlayer.setCirclePlay(true);//循环播放
        vodPlayer.setAutoPlay(true);//首次准备完成时自动开始播放
        vodPlayer.setReferer("http://aliyun.com");//设置播放refer
        vodPlayer.setVolume(0);  //设置音量为0
        vodPlayer.setMuteMode(true)  ;//设置是否静音


        // On a player error the message is toasted and stop resets the position and returns the
        // row to its cover.
        vodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int code, int extra, String msg) {
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                stop();
            }
        });
        // Scaling mode and mute are applied again each time a source finishes preparing.
        vodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                vodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);   //视频显示方式
                vodPlayer.setMuteMode(true)  ;//设置是否静音
            }
        });

    }

    public void start(VideoListInterface videoInterface) {
        // A repeated start for the position already playing is ignored, so callers can call it
        // often without restarting the clip. stop runs before videoListInterface is replaced so
        // the previous row gets its stop callback.
        if (videoInterface.getTag() != position && adapter != null) {
            stop();
            videoListInterface = videoInterface;
            position = videoInterface.getTag();

            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            Log.d(TAG, " start pos = " + position);
            // The title is set only when the text is non-null, non-empty and not "0"; HotTweetBean
            // uses its course title, GrowthRecordBean its content. An item of neither type leaves
            // the builder without a source.
            if (adapter.getListData().get(position) instanceof HotTweetBean) {
                HotTweetBean bean = (HotTweetBean) adapter.getListData().get(position);
                asb.setSource(bean.getResourceUrls());
                asb.setCoverPath(bean.getCoverUrl());
                if (!"".equals(bean.getCourseTitle()) && bean.getCourseTitle() != null && !"0".equals(bean.getCourseTitle()))
                    asb.setTitle(bean.getCourseTitle());
            } else if (adapter.getListData().get(position) instanceof GrowthRecordBean) {
                GrowthRecordBean bean = (GrowthRecordBean) adapter.getListData().get(position);
                asb.setSource(bean.getResourceUrls());
                asb.setCoverPath(bean.getCoverUrl());
                if (!"".equals(bean.getContent()) && bean.getContent() != null && !"0".equals(bean.getContent()))
                    asb.setTitle(bean.getContent());
            }
            // reset clears the previous source before the new one is prepared.
            vodPlayer.reset();
            Log.d(TAG, " prepareAsync pos = " + position);
            vodPlayer.prepareAsync(asb.build());
        }
    }

    /**
     * Does nothing until a row has been started; the row's old texture view is removed before the
     * new one is added.
     */
    public void resetTextureView() {
        if (videoListInterface != null) {
            videoListInterface.removeTextureView();

            TextureView textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    Log.d(TAG, " onSurfaceTextureAvailable ");
                    setSurfaceTexture(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    Log.d(TAG, " onSurfaceTextureDestroyed ");
                    // Returning true lets the TextureView release the SurfaceTexture itself; the
                    // Surface wrapping it stays in the surface field until the next
                    // setSurfaceTexture.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
            videoListInterface.addTextureView(textureView);
        }
    }

    /**
     * The new Surface is handed to the player before the old one is released, so the player is
     * never left pointing at a released surface.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        Surface oldSurface = this.surface;
        Surface surface = new Surface(surfaceTexture);
        vodPlayer.setSurface(surface);
        this.surface = surface;
        if (oldSurface != null)
            oldSurface.release();
    }

    /**
     * position is cleared before the row callback, so a holder that rebinds during the callback
     * already sees no playing position.
     */
    public void stop() {
        Log.d(TAG, " stop pos = " + position);
        if (position < 0) {
            return;
        }

        position = -1;
        vodPlayer.stop();
        if (videoListInterface != null)
            videoListInterface.stop();
    }

    public int getPosition() {
        return position;
    }

    /**
     * After release the adapter is null, so any later start returns without touching the released
     * player.
     */
    public void release() {
        stop();
        if (vodPlayer != null) {
            vodPlayer.release();
        }
        if (adapter != null)
            adapter = null;

        if (videoListInterface != null)
            videoListInterface = null;
    }

    public void setAdapter(VideoListPlayerComment adapter) {
        this.adapter = adapter;
    }

}
