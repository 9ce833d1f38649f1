/*
 * Drives one shared, muted, looping player for a list of author items, playing at most one item at
 * a time. setAdapter must supply the data source before start does anything; start then looks up
 * the item by the holder's tag, stops the previous item and prepares the new source. Video reaches
 * the player through setSurfaceTexture, fed by the TextureView that resetTextureView places in the
 * current holder. position and holder record the playing item, with -1 meaning none, and stop and
 * release clear them.
 */
package com.calvevan.usermodule.authordynamic;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;

public class AuthorDynamicPlayerManager {
    private static String TAG = AuthorDynamicPlayerManager.class.getName();

    private Context context;
    private AliyunVodPlayer vodPlayer;
    private int position = -1;
    private AuthorDynamicPlayerListener adapter;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private AuthorDynamicHolder holder;

    /**
     * Configures the player once for the manager's lifetime: looping, auto-play, and sound off
     * through both zero volume and mute mode. start never calls a play method, so playback after
     * prepareAsync relies on the auto-play set here.
     */
    public AuthorDynamicPlayerManager(final Context context, AliyunVodPlayer vodPlayer) {
        this.context = context;
        this.vodPlayer = vodPlayer;
        this.vodPlayer.enableNativeLog();
        this.vodPlayer.setCirclePlay(true);
        this.vodPlayer.setAutoPlay(true);
        this.vodPlayer.setReferer("http://aliyun.com");
        this.vodPlayer.setVolume(0);
        this.vodPlayer.setMuteMode(true);
        this.vodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                // The player's error message is shown in a toast using the application context,
                // and stop then resets position so the same item can be started again.
                Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                stop();
            }
        });
        this.vodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Each newly prepared source is scaled to fit and muted again.
                AuthorDynamicPlayerManager.this.vodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                AuthorDynamicPlayerManager.this.vodPlayer.setMuteMode(true);
            }
        });
    }
    public void start(final AuthorDynamicHolder holder) {
        // A holder whose tag equals the playing position is ignored, so repeated calls for the
        // same item do not restart it. Nothing happens until setAdapter supplies a listener, and
        // nothing happens after release clears it.
        if (holder.getTag() != position) {
            if (null == adapter) {
                return;
            }
            // stop runs before the fields change, so it stops the previously stored holder rather
            // than the new one.
            stop();
            this.holder = holder;
            this.position = holder.getTag();

            Log.d(TAG," start pos = " + position);
            AuthorDataBean listVideoBean = adapter.getListData().get(position);
            String url = listVideoBean.getResourceUrl();
            AliyunLocalSource.AliyunLocalSourceBuilder coder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            coder.setSource(url);
            coder.setCoverPath(listVideoBean.getCoverUrl());
            // A title is only passed on when it is non-null, non-empty and not "0"; a title of "0"
            // leaves the source untitled.
            if (!"".equals(listVideoBean.getTitle()) && listVideoBean.getTitle() != null && !"0".equals(listVideoBean.getTitle())) {
                coder.setTitle(listVideoBean.getTitle());
            }
            vodPlayer.reset();
            Log.d(TAG," prepareAsync pos = " + position);
            vodPlayer.prepareAsync(coder.build());
        }
    }

    public void resetTextureView() {
        // Replaces the holder's video view with a fresh TextureView whose surface, once available,
        // goes to setSurfaceTexture; with no holder nothing happens.
        if (null != holder) {
            holder.removeTextureView();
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
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
            holder.addTextureView(textureView);
        }
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        Surface previous = this.surface;
        // The player gets the new Surface before the old one is released, so it is never left
        // pointing at a released surface.
        this.surface = new Surface(surfaceTexture);
        vodPlayer.setSurface(this.surface);
        if (null != previous) {
            previous.release();
        }
    }

    public void stop() {
        Log.d(TAG, " stop pos = " + position);
        // Returns at once when nothing is playing, so repeated stop calls do nothing.
        if (position < 0) {
            return;
        }

        position = -1;
        vodPlayer.stop();

        if (null != holder) {
            holder.stop();
        }
    }

    public int getPosition() {
        return position;
    }

    public void release() {
        // stop runs first, while the player is still usable. The listener and holder are then
        // dropped, so later start calls return early.
        stop();

        if (null != vodPlayer) {
            vodPlayer.release();
        }

        if (null != surface) {
            surface.release();
            surface = null;
        }

        if (null != adapter) {
            adapter = null;
        }

        if (null != holder) {
            holder = null;
        }
    }

    public void setAdapter(AuthorDynamicPlayerListener adapter) {
        this.adapter = adapter;
    }

}
