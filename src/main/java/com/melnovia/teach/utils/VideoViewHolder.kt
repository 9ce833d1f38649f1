/*
 * Holds one list item's video player, cover image and play button, and fades the cover and the
 * button in and out. Each show or hide loads its animation on the io scheduler, then on the main
 * thread checks visibility again before changing it, so a call that lands after the state already
 * matches does nothing. Each hide first disposes the pending show of the same view, so a fade-in
 * still in flight cannot undo a later hide.
 */
package com.melnovia.teach.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.melnovia.teach.R
import com.melnovia.teach.player.PlayerView
import com.melnovia.teach.ui.BaseViewHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VideoViewHolder(view: View) : BaseViewHolder(view) {
    val playerView: PlayerView = view.findViewById(R.id.playerView)
    val cover: ImageView = view.findViewById(R.id.cover)
    /**
     * Mutable so setPlayBtn can swap it; the show and hide callbacks read this property when they
     * run, so a pending one acts on whichever view is set at that moment.
     */
    var play: ImageView = view.findViewById(R.id.playBtn)
    /**
     * Pending fade-in subscriptions, kept only so the matching hide can cancel them; hide
     * subscriptions are not stored.
     */
    private var coverShow: Disposable? = null
    private var playShow: Disposable? = null

    fun setPlayBtn(view: ImageView) {
        this.play  = view
    }

    var courseUrl: String? = null
        set(value) {
            // Runs only when the URL changes, so binding the same course again keeps the current
            // image instead of reloading it.
            if (field != value) {
                field = value

                // Clears the old picture first so it is not shown while the new one loads.
                cover.setImageDrawable(null)
                cover.loadCenterCrop(value, 0)
            }
        }

    fun showCover() {
        if (cover.visibility != View.VISIBLE) {
            coverShow = Single.create<Animation> {
                val animation = AnimationUtils.loadAnimation(cover.context, R.anim.fade_in)
                it.onSuccess(animation)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Visibility is checked again here because it may have changed while the
                    // animation was being loaded.
                    if (cover == null || cover.visibility != View.VISIBLE) {
                        cover.startAnimation(it)
                        cover.visibility = View.VISIBLE
                    }
                }, {})
        }
    }

    fun hideCover(immediately: Boolean = false) {
        coverShow?.dispose()
        if (cover.visibility != View.INVISIBLE) {
            Single.create<Animation> {
                val animation = AnimationUtils.loadAnimation(cover.context, R.anim.fade_out)
                it.onSuccess(animation)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (cover == null || cover.visibility != View.INVISIBLE) {
                        cover.visibility = View.INVISIBLE
                        // The view turns invisible either way; immediately only skips the
                        // fade-out.
                        if (!immediately) cover.startAnimation(it)
                    }
                }, {})
        }
    }

    fun showPlayBtn() {
        if (play.visibility != View.VISIBLE) {
            // Same flow as showCover, loading the animation through the cover's context.
            playShow = Single.create<Animation> {
                val animation = AnimationUtils.loadAnimation(cover.context, R.anim.fade_in)
                it.onSuccess(animation)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (play == null || play.visibility != View.VISIBLE) {
                        play.startAnimation(it)
                        play.visibility = View.VISIBLE
                    }
                }, {})
        }
    }

    fun hidePlayBtn(immediately: Boolean = false) {
        playShow?.dispose()
        if (play.visibility != View.INVISIBLE) {
            Single.create<Animation> {
                val animation = AnimationUtils.loadAnimation(cover.context, R.anim.fade_out)
                it.onSuccess(animation)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (play == null || play.visibility != View.INVISIBLE) {
                        play.visibility = View.INVISIBLE
                        if (!immediately) play.startAnimation(it)
                    }
                }, {})
        }
    }

    /**
     * Only the player is released; the cover and button keep their current state.
     */
    fun release() {
        playerView.release()
    }

}
