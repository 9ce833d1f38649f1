/*
 * Inflates layout_suspension into this LinearLayout for the floating window. It passes touch
 * events on to the player view, loads the cover image from course data, and shows or hides the
 * cover and play button.
 */
package com.melnovia.teach.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.melnovia.teach.R
import com.melnovia.teach.player.Player
import com.melnovia.teach.player.PlayerView
import com.melnovia.teach.utils.load

/**
 * 悬浮窗
 *
 */
class SuspensionLayoutView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * View.inflate with this as root returns the root itself, so every lookup searches this view's
     * subtree.
     */
    val view: View

    init {
        view = View.inflate(context, R.layout.layout_suspension, this)
    }

    fun setOnTouch(listener: OnTouchListener) {
        view.findViewById<PlayerView>(R.id.playerView).setOnTouchListener(listener)
    }

    /**
     * Only the cover is loaded here, and a null courseData passes a null URL to load.
     */
    fun initVideo(courseData: CoursesDetailBean?, player: Player?) {

        view.findViewById<ImageView>(R.id.cover).load(courseData?.previewCoverUrl)
    }

    fun showPlayBtn() {
        view.findViewById<ImageView>(R.id.playBtn).visibility = View.VISIBLE
    }

    /**
     * Hides the cover along with the button, but showPlayBtn brings back only the button.
     */
    fun hidePlayBtn() {
        view.findViewById<ImageView>(R.id.cover).visibility = View.GONE
        view.findViewById<ImageView>(R.id.playBtn).visibility = View.GONE
    }
}
