/*
 * Defines the playback contract that PlayerManager caches and hands out. A player is given a Uri
 * through prepare, renders into a TextureView, is driven by play, pause and seekTo, and reports
 * state, position and video size to an optional PlayerListener. The companion maps a bandwidth
 * figure to a Quality and can keep the previous choice when the bandwidth sits between two levels.
 */
package com.melnovia.teach.player

import android.net.Uri
import android.view.TextureView

interface Player {
    var isMute: Boolean
    fun setTextureView(textureView: TextureView)

    val uri: Uri?

    fun setListener(listener: PlayerListener?)

    fun prepare(uri: Uri)

    fun play()

    fun pause()

    fun release()

    /**
     * remove suface or texture view
     */
    fun removeTextureView()

    /**
     * make player be ready to reuse
     */
    fun prepareForReuse()

    fun seekTo(positionMs: Long)

    val currentPosition: Long

    val duration: Long

    val state: State

    interface PlayerListener {
        fun onStateChanged(player: Player, state: State)
        fun onTimeChanged(player: Player, currentPosition: Long)
        fun onVideoSizeChanged(width: Int, height: Int)
        fun onPrepareForRelease(player: Player)
        fun onPrepareForReuse(player: Player)
    }

    enum class State {
        PREPARING,
        BUFFERING,
        PLAYING,
        PAUSED,
        ENDED,
        ERROR,
        IDLE
    }

    enum class Quality {
        LD,
        SD,
        HD
    }

    companion object {
        const val VIDEO_ID_SCHEME = "videoId"

        /**
         * When old is given, the bands 1301..1799 and 2700..3100 keep old if it is already one of
         * the two neighbouring levels, so small swings do not flip quality. For example, old SD at
         * 2800 stays SD, and old LD at 2800 becomes HD. Without old, 1501..1600, zero and negative
         * values give SD.
         */
        fun getQuality(bandWidth: Long, old: Quality? = null): Quality {
            return old?.let {
                when (bandWidth) {
                    in 1..1300 -> Quality.LD
                    in 1301..1799 -> {
                        if (it != Quality.LD && it != Quality.SD) Quality.SD else it
                    }
                    in 1800..2699 -> Quality.SD
                    in 2700..3100 -> if (it != Quality.SD && it != Quality.HD) Quality.HD else it
                    else -> if (bandWidth > 3100) Quality.HD else Quality.SD
                }
            } ?: if (bandWidth in 1..1500) Quality.LD
            else if (bandWidth in 1601..2500) Quality.SD
            else if (bandWidth > 2500) Quality.HD else Quality.SD
        }
    }
}
