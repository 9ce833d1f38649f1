/*
 * Shows the music tracks of a course passed in as a CoursesDetailBean and lets the user pick one.
 * The picked track plays at once, and its URL is saved in preferences. The pick is also sent to
 * the server and broadcast on the Bus. A switch mirrors the auto-play preference. On each pick,
 * the old and new entries in lists are replaced by copies with musicSelected set to "0" and "1".
 * The single player reference is paused in onPause and released in onBackPressed.
 */
package com.melnovia.teach.ui.course

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.melnovia.teach.R
import com.melnovia.teach.bus.Bus
import com.melnovia.teach.bus.CourseMusicEvent
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.MusicInfo
import com.melnovia.teach.player.Player
import com.melnovia.teach.player.PlayerManager
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.PreferencesUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_course_music.*
import org.jetbrains.anko.intentFor

/**
 *@Description : 课程配乐页面
 */
class CourseMusicActivity : BaseActivity() {
    companion object {
        /**
         * The bean goes under the "data" extra, and initView reads it back with
         * getSerializableExtra.
         */
        fun start(context: Context, data: CoursesDetailBean?) {
            val intent = context.intentFor<CourseMusicActivity>()
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    var adapter: CourseMusicAdapter? = null
    var lists : MutableList<MusicInfo>? = null

    var data : CoursesDetailBean? =null

    var musicPlayer : Player? = null

    override fun initView() {
        data = this.intent?.getSerializableExtra("data") as? CoursesDetailBean
        data?.let {
            // toMutableList makes a separate list, so edits to lists do not reach data.musicList
            // until a successful request assigns it.
            lists = it.musicList?.toMutableList()
        }
        titleBack.setOnClickListener {
            onBackPressed()
        }

        // The state is set before the listener is attached, so this assignment does not write the
        // preference back.
        musicSwitch.isChecked = PreferencesUtil.autoPlayBackgroudMusic
        musicSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferencesUtil.autoPlayBackgroudMusic = isChecked
            if (!isChecked)
                PreferencesUtil.autoPlayBackgroudMusicUrl = null
        }
        val layoutManager = LinearLayoutManager(this)
        rv.layoutManager = layoutManager
        adapter = CourseMusicAdapter()
        adapter?.setListener(object : BaseAdapter.Listener{
            override fun onItemClick(position: Int) {
                // The tapped item is copied before the old selection is cleared. Items are
                // replaced with new copies instead of edited in place, so the row holder's !=
                // check sees a changed value and redraws.
                var selectMusicInfo = lists?.get(position)?.copy()

                //遍历list，将选择的设置为否
                val index1 = lists?.indexOfFirst { it.musicSelected=="1" }?:0
                // Skipped when no item is marked "1", because indexOfFirst then gives -1. Example:
                // [A"1", B"0", C"0"] and a tap on 2 ends as [A'"0", B"0", C'"1"].
                if (index1>=0){
                    var musicInfo = lists?.get(index1)?.copy()
                    musicInfo?.musicSelected = "0"
                    lists?.removeAt(index1)
                    musicInfo?.let {
                        lists?.add(index1,it)
                    }
                }

                //将选中的设置为是
                selectMusicInfo?.musicSelected = "1"
                lists?.removeAt(position)
                selectMusicInfo?.let {
                    lists?.add(position,it)
                }
                adapter?.setData(lists)

                //播放当前音乐
                musicPlayer = PlayerManager.getMusicPlayer(selectMusicInfo?.resourceUrl?:"")
                musicPlayer?.play()

                // Saved locally right away, whatever the server request later returns.
                PreferencesUtil.autoPlayBackgroudMusicUrl = selectMusicInfo?.resourceUrl
                // Request failures are ignored. CourseMusicEvent is posted only when the link is
                // stored, with the list that marks the chosen track.
                addDisposable(ServerApi.obtain().insertUserMusicRelationBySub(selectMusicInfo?.id.toString(), data?.id.toString()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action {
                                       // Hands the updated list back to the shared bean so the
                                       // posted event carries it.
                                       data?.musicList = lists
                                       Bus.post(CourseMusicEvent(data))
                        }, Consumer {})
                )
            }

                        override fun onViewClick(position: Int, view: View) {}
        })
        rv.adapter = adapter
        adapter?.setData(lists)

    }

    /**
     * Only pauses the player; nothing here resumes it.
     */
    override fun onPause() {
        super.onPause()
        musicPlayer?.pause()
    }

    /**
     * Clears the listener, pauses, detaches the texture view and drops the reference, so a later
     * onPause finds null and does nothing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        musicPlayer?.let {
            it.setListener(null)
            it.pause()
            it.removeTextureView()
            musicPlayer = null
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_music
    }

}
