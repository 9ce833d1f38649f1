/*
 * Drives one shared Aliyun VOD player for a list of video rows and remembers which row is current
 * by the holder's tag; -1 means no row. Callers set the source with setVideoUrl and call start
 * with a holder. They supply a surface through resetTextureView, whose TextureView callback passes
 * the new SurfaceTexture to setSurfaceTexture. stop clears the row and its video views, pause
 * keeps the row so a later start on it resumes, and release ends the player. Player errors show a
 * toast and stop the current row.
 */
package com.calvevan.usermodule.ui.coursedetail;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calvevan.usermodule.ui.coursedetail.action.ActionViewHolder;

public class CourseVideoManger {

    private static final String TAG = CourseVideoManger.class.getSimpleName();

    private AliyunVodPlayer vodPlayer;
    /**
     * -1 means no row is current; start, stop and pause all test this field.
     */
    private int position = -1;
    private ActionViewHolder holder;
    private Context context;
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    /**
     * Stays empty until setVideoUrl is called, and start reads it at that moment, so the URL must
     * be set before start for the row it belongs to.
     */
    private String videoUrl = "";

    public CourseVideoManger(final Context context, AliyunVodPlayer vodPlayer) {
        this.context = context;
        this.vodPlayer = vodPlayer;
        // With looping and auto-play on, playback begins once prepareAsync finishes and repeats
        // without a further call.
        vodPlayer.enableNativeLog();
        vodPlayer.setCirclePlay(true);
        vodPlayer.setAutoPlay(true);
        vodPlayer.setReferer("http://aliyun.com");
        vodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int arg0, int arg1, String msg) {
                // The application context is used for the toast, so it does not depend on the
                // activity still being shown.
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                stop();
            }
        });
    }

    public AliyunVodPlayer getVodPlayer() {
        return vodPlayer;
    }


    public void start(ActionViewHolder holder) {
        // Starting the row that is already current only resumes it after pause(), so repeated binds
        // or taps do not restart it.
        if (holder.getTag() == position) {
            vodPlayer.resume();
            return;
        }

        // Stopping first clears the previous row's video views and resets position before the new
        // row is recorded.
        stop();
        this.holder = holder;
        this.position = holder.getTag();

        Log.d(TAG, " start pos = " + position);

        final AliyunLocalSource.AliyunLocalSourceBuilder sourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        sourceBuilder.setSource(videoUrl);
        sourceBuilder.setTitle("");
        // reset clears the previous source so prepareAsync can load the new one.
        vodPlayer.reset();

        Log.d(TAG, " prepareAsync pos = " + position);

        vodPlayer.prepareAsync(sourceBuilder.build());

    }

    /**
     * Builds a fresh TextureView inside the current holder. The surface reaches the player only
     * after the view is attached and its texture becomes available. Does nothing before any holder
     * has been started.
     */
    public void resetTextureView() {

        if (holder != null) {
            holder.removeTextureView();
            TextureView textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                    Log.d(TAG, " onSurfaceTextureAvailable ");
                    setSurfaceTexture(surfaceTexture);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    Log.d(TAG, " onSurfaceTextureDestroyed ");
                    // Returning true lets the TextureView release its SurfaceTexture itself when
                    // destroyed.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
            holder.addTextureView(textureView);
        }

    }


    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        // The new Surface is handed to the player before the old one is released, so the player
        // never holds a released surface.
        Surface surface = new Surface(surfaceTexture);
        vodPlayer.setSurface(surface);
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = surface;
    }

    public void stop() {
        Log.d(TAG, " stop pos = " + position);
        // Makes repeated stop calls a no-op, so the error listener, start and release can all call
        // it.
        if (position < 0) {
            return;
        }
        // The holder reference is kept after stop, so resetTextureView can still attach a view to
        // the last row.
        position = -1;
        vodPlayer.stop();
        if (holder != null) {
            holder.stop();
        }
    }

    public int getPosition() {
        return position;
    }

    public void release() {
        // stop runs first so the current row's views are cleared while the player still exists.
        stop();
        vodPlayer.release();
    }

    public void pause() {
        // Unlike stop(), position is kept, so the holder stays current and start() on it resumes.
        if(position<0){
            return;
        }
        vodPlayer.pause();
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
