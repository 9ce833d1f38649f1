/*
 * Links a seek bar to the video player in CourseDataActivity, treating progress as a percentage of
 * the duration. A drag starts by recording the current position and pausing. Each progress change
 * recomputes seekToPosition and shows it in the playTime label. Releasing the bar seeks the player
 * there and resumes playback.
 */
package com.melnovia.teach.ui.course

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.utils.VideoUtil
import io.reactivex.android.schedulers.AndroidSchedulers

class VideoSeekBarListener(private val activity: CourseDataActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            activity.pause()
        }
        val player = activity.player
        if (player != null) {
            // Progress is scaled from 0–100 to the duration. For example, progress 25 with a
            // duration of 120000 gives 30000. Without a player, the previous seekToPosition is
            // kept.
            activity.seekToPosition = (progress / 100.0f * player.duration).toLong()
        }
        // The label update is posted to the main thread and reads seekToPosition when it runs, not
        // when it is posted.
        AndroidSchedulers.mainThread().scheduleDirect {
            val view = activity.findViewById<View>(R.id.video)
            val tvProgress = view.findViewById<TextView>(R.id.playTime)
            tvProgress.text = VideoUtil.formatTime(activity.seekToPosition)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        val player = activity.player
        if (player != null) {
            activity.isHorizontalDragging = true
            activity.seekingStart = player.currentPosition
            activity.seekToPosition = activity.seekingStart
            activity.pause()
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val player = activity.player
        // The seek is skipped when there is no player, but play() is still called.
        player?.seekTo(activity.seekToPosition)
        activity.play()
    }
}
