/*
 * Wraps an ExoPlayer SimpleExoPlayer behind the app's Player interface. It maps ExoPlayer playback
 * states to Player.State and sends state, progress and video-size events to one weakly held
 * listener through a main-looper Handler. The companion holds one disk cache with
 * least-recently-used eviction, a data source chain that reads through that cache and writes
 * network data into it, and a pre-load queue that fetches the first bytes of up to three URLs on
 * IO threads. Instances are used as prepare, then play, pause or seekTo, and finally release. An
 * ERROR state posts PlayerManager.release for the current uri, and a later prepare rebuilds the
 * player, restoring volume and texture view.
 */
package com.melnovia.teach.player

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.TextureView

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player as ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheUtil
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.melnovia.teach.BuildConfig
import com.melnovia.teach.app.AppApplication
import com.melnovia.teach.player.Player.State

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

/**
 * Registers itself as both event listener and video listener in initPlayer, so every rebuilt
 * player is registered again and the old one is unregistered first.
 */
class PlayerExoImp : Player, ExoPlayer.EventListener, VideoListener {
    companion object {
        private const val TAG = "LSJPlayerExoImp"
        private const val TIME_CHANGED_MSG = 1
        private const val NOTIFY_STATE_CHANGED_MSG = 2
        private const val CHECK_NET_QUALITY_MSG = 3
        /**
         * Progress poll interval while PLAYING, in milliseconds.
         */
        private const val TIME_CHANGED_DELAY = 300L
        private const val CHECK_NET_QUALITY_DELAY = 3 * 1000L
        private const val VIDEO_CACHE_DIR = "video_cache"
        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes; used both as the evictor's total limit and as the
         * cache sink's maximum file size.
         */
        private const val MAX_CACHE = (100 * 1024 * 1024).toLong()
        /**
         * 256 * 1024 = 262,144 bytes; only this leading range of each pre-loaded URL is fetched
         * into the cache.
         */
        private const val PRE_LOAD_SIZE = (256 * 1024).toLong()
        /**
         * When a fourth URL is queued, clearSurplusTask drops and cancels the oldest one.
         */
        private const val MAX_PRE_LOAD_COUNT = 3
        /**
         * Built eagerly when the companion is first touched, so AppApplication.sInstance must
         * already be set by then.
         */
        private var cache: Cache = getDownloadCache()
        private var transferListener: TransferListener = object : TransferListener {
            // Per-thread record, so transfers running on different loader threads keep separate
            // timing and byte counts; onTransferInitializing creates it and onTransferEnd removes
            // it.
            private var connStart: ThreadLocal<TransferData?> = ThreadLocal()

            override fun onTransferStart(
                source: DataSource?,
                dataSpec: DataSpec?,
                isNetwork: Boolean
            ) {
                if (dataSpec != null) {
                    val currentTime = SystemClock.elapsedRealtime()
                    val t = connStart.get()
                    val conn = t?.time
                    // Time from initializing to start, or -1 when this thread has no record.
                    val connCost: Long = conn?.let { currentTime - it } ?: -1
                    Timber.d("""onTransferStart: ${dataSpec.uri}, connCost: $connCost, position: ${dataSpec.absoluteStreamPosition}, length: ${dataSpec.length}""")
                    if (t != null) {
                        // Restarts the clock so onTransferEnd measures the transfer itself rather
                        // than connection setup.
                        t.time = currentTime
                    }
                    connStart.set(t)
                } else {
                    connStart.remove()
                }
            }

            override fun onTransferEnd(source: DataSource?, dataSpec: DataSpec?, isNetwork: Boolean) {
                if (dataSpec != null) {
                    val currentTime = SystemClock.elapsedRealtime()
                    val t = connStart.get()
                    val conn = t?.time
                    val cost: Long = conn?.let { currentTime - it } ?: -1
                    // The logged length is the sum of onBytesTransferred calls on this thread, not
                    // the requested dataSpec.length.
                    Timber.d("""onTransferEnd: ${dataSpec.uri}, cost: $cost, position: ${dataSpec.absoluteStreamPosition}, length: ${t?.length ?: -1}""")
                }
                // Cleared after every transfer so the next transfer on this thread starts from a
                // fresh record.
                connStart.remove()
            }

            override fun onBytesTransferred(
                source: DataSource?,
                dataSpec: DataSpec?,
                isNetwork: Boolean,
                bytesTransferred: Int
            ) {
                if (dataSpec != null) {
                    val t = connStart.get()
                    // Expects a record set by onTransferInitializing earlier on this same thread.
                    t?.length = t!!.length + bytesTransferred
                }
            }

            override fun onTransferInitializing(
                source: DataSource?,
                dataSpec: DataSpec?,
                isNetwork: Boolean
            ) {
                if (dataSpec != null) {
                    // Records the start time with a byte count of zero.
                    connStart.set(TransferData(SystemClock.elapsedRealtime(), 0))
                    Timber.d("""onTransferInitializing: ${dataSpec.uri}, position: ${dataSpec.absoluteStreamPosition}, length: ${dataSpec.length}""")
                } else {
                    connStart.remove()
                }
            }
        }

        /**
         * Falls back to the application id if getUserAgent returns null.
         */
        private val userAgent: String =
            Util.getUserAgent(AppApplication.sInstance, BuildConfig.APPLICATION_ID)
                ?: BuildConfig.APPLICATION_ID
        private val bandwidthMeter = DefaultBandwidthMeter()
        private fun getCacheDir(): File {
            // Prefers external cache storage and falls back to internal cache storage.
            var dir = AppApplication.sInstance.externalCacheDir
                ?: AppApplication.sInstance.cacheDir
            return dir ?: throw NullPointerException()
        }

        @Synchronized
        private fun getDownloadCache(): Cache {
            // Entries go under video_cache in the chosen cache directory; once the total passes
            // MAX_CACHE, the least recently used spans are evicted.
            return SimpleCache(
                File(getCacheDir(), VIDEO_CACHE_DIR),
                LeastRecentlyUsedCacheEvictor(MAX_CACHE)
            )
        }

        /**
         * Lazy, so it is built on first use; playback in prepare and downloads in preLoad share
         * it. Reads are served from the cache via FileDataSource, and misses go to HTTP with 5 s
         * connect and read timeouts and cross-protocol redirects allowed. Fetched data is written
         * back through CacheDataSink, and after a cache error reads bypass the cache.
         */
        val dataSourceFactory: Lazy<CacheDataSourceFactory> = lazy {
            CacheDataSourceFactory(
                cache,
                DefaultDataSourceFactory(
                    AppApplication.sInstance,
                    bandwidthMeter,
                    DefaultHttpDataSourceFactory(
                        userAgent,
                        transferListener,
                        5 * 1000,
                        5 * 1000,
                        true
                    )
                ),
                FileDataSourceFactory(),
                CacheDataSinkFactory(
                    cache,
                    MAX_CACHE
                ),
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                null
            )
        }
        /**
         * Both collections are guarded by synchronized(preLoadTaskMap); the map finds tasks by URL
         * and the list keeps their insertion order for eviction.
         */
        private val preLoadTaskMap: LinkedHashMap<String, PreLoadTask> = LinkedHashMap()
        private val preLoadUrlList: LinkedList<String> = LinkedList()
        /**
         * Registers the task under the lock on an IO thread, then downloads in the success
         * callback, which also runs on that IO thread because there is no observeOn.
         */
        fun preLoad(uri: Uri) {
            var disposable: Disposable? = null
            disposable = Single.create<PreLoadTask> { emitter ->
                val url = uri.toString()
                synchronized(preLoadTaskMap) {
                    // Completed tasks stay in the map, so a repeated call for a URL still listed
                    // goes to the error path and starts no second download.
                    if (TextUtils.isEmpty(url) || (preLoadTaskMap[url] != null)) {
                        //已初始化或已下载完成
                        emitter.onError(RuntimeException("task exist"))
                        return@create
                    }
                    // Requests bytes 0 to PRE_LOAD_SIZE under a cache key generated from the uri;
                    // the AtomicBoolean starts false and is the stop flag.
                    val task = PreLoadTask(
                        uri,
                        DataSpec(uri, 0, PRE_LOAD_SIZE, CacheUtil.generateKey(uri)),
                        CacheUtil.CachingCounters(),
                        AtomicBoolean(false)
                    )
                    preLoadTaskMap[url] = task
                    preLoadUrlList.addLast(url)
                    // Runs while the lock is held; for example, queueing URLs A, B, C and then D
                    // cancels and removes A.
                    clearSurplusTask()
                    emitter.onSuccess(task)
                }
            }
                .subscribeOn(Schedulers.io())
                .subscribe({ task ->
                    Timber.d("""preLoad, uri=${task.uri}""")
                    // Blocks until the range is cached or isCanceled turns true; any exception
                    // from the download is dropped.
                    try {
                        CacheUtil.cache(
                            task.dataSpec,
                            cache,
                            dataSourceFactory.value.createDataSource(),
                            task.counters,
                            task.isCanceled
                        )
                    } catch (e: Exception) {
                    }
                    // The subscription disposes of itself once the work returns, and the captured
                    // reference is cleared.
                    if (disposable != null && !disposable!!.isDisposed) {
                        disposable?.dispose()
                    }
                    disposable = null
                }, { throwable ->
                    if (disposable != null && !disposable!!.isDisposed) {
                        disposable?.dispose()
                    }
                    disposable = null
                })
        }

        /**
         * Callers must hold the preLoadTaskMap lock; it trims only from the front, so the oldest
         * tasks go first.
         */
        internal fun clearSurplusTask() {
            while (preLoadUrlList.size > MAX_PRE_LOAD_COUNT) {
                val removeUrl = preLoadUrlList.removeFirst()!!
                val preLoadTask: PreLoadTask? = preLoadTaskMap.remove(removeUrl)
                preLoadTask?.isCanceled?.set(true)
                Timber.d("""cancelPreLoad, uri=${removeUrl}, taskCount=${preLoadTaskMap.size}""")
            }
        }

        /**
         * Cancels every queued task on an IO thread; running downloads see their flag and stop,
         * and an empty queue just emits true.
         */
        fun cancelAllPreLoad() {
            var disposable: Disposable? = null
            disposable = Single.create<Boolean> { emitter ->
                synchronized(preLoadTaskMap) {
                    while (preLoadUrlList.size > 0) {
                        val removeUrl = preLoadUrlList.removeFirst()!!
                        val preLoadTask: PreLoadTask? = preLoadTaskMap.remove(removeUrl)
                        preLoadTask?.isCanceled?.set(true)
                        Timber.d("""cancelPreLoad, uri=${removeUrl}, taskCount=${preLoadTaskMap.size}""")
                    }
                    emitter.onSuccess(true)
                }
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (disposable != null && !disposable!!.isDisposed) {
                        disposable?.dispose()
                    }
                    disposable = null
                }, { throwable ->
                    if (disposable != null && !disposable!!.isDisposed) {
                        disposable?.dispose()
                    }
                    disposable = null
                })
        }

        /**
         * Removes one URL from both the map and the list so the two stay in step; an unknown URL
         * changes nothing.
         */
        fun cancelPreLoad(uri: Uri) {
            var disposable: Disposable? = null
            disposable = Single.create<Boolean> { emitter ->
                val removeUrl = uri.toString()
                synchronized(preLoadTaskMap) {
                    val preLoadTask: PreLoadTask? = preLoadTaskMap.remove(removeUrl)
                    if (preLoadTask != null) {
                        if (preLoadTask.isCanceled.get() == false) {
                            preLoadTask.isCanceled.set(true)
                        }
                        preLoadUrlList.remove(removeUrl)
                        Timber.d("""cancelPreLoad, uri=${removeUrl}, taskCount=${preLoadTaskMap.size}""")
                    }
                    emitter.onSuccess(true)
                }
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (disposable != null && !disposable!!.isDisposed) {
                        disposable?.dispose()
                    }
                    disposable = null
                }, { throwable ->
                    if (disposable != null && !disposable!!.isDisposed) {
                        disposable?.dispose()
                    }
                    disposable = null
                })
        }
    }

    /**
     * Null after release, so every use goes through a safe call.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Held weakly, so the player does not keep its listener alive.
     */
    private var listener: WeakReference<Player.PlayerListener>? = null
    private var playerView: TextureView? = null
    /**
     * Last prepared uri; play uses it to prepare again from IDLE or ERROR, and notifyStateChanged
     * uses it to release on error.
     */
    override var uri: Uri? = null
        private set
    override var state: Player.State = Player.State.IDLE
        private set
    override var currentPosition: Long = 0
        private set
    /**
     * Set from the first positive ExoPlayer duration and reset to 0 by prepare and release.
     */
    override var duration: Long = 0
        private set
    /**
     * Applied as volume 0 or 1 only when the value changes; prepare applies it again after
     * rebuilding the player.
     */
    override var isMute: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                player?.volume = if (value) 0f else 1f
            }
        }

    /**
     * TIME_CHANGED_MSG polls progress; NOTIFY_STATE_CHANGED_MSG delivers the state carried in obj.
     */
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            msg?.apply {
                when (what) {
                    TIME_CHANGED_MSG -> {
                        player?.also {
                            // Nothing is reported until ExoPlayer knows a positive duration.
                            if (it.duration > 0) {
                                if (duration <= 0) {
                                    duration = it.duration
                                }
                                //忽略为0的进度
                                if (it.currentPosition > 0 && currentPosition != it.currentPosition) {
                                    currentPosition = it.currentPosition
                                    listener?.get()?.onTimeChanged(this@PlayerExoImp, it.currentPosition)
                                }
                            }
                        }
                        // Reschedules only while PLAYING, so the loop ends at the first tick after
                        // leaving that state.
                        if (state == Player.State.PLAYING) {
                            sendEmptyMessageDelayed(TIME_CHANGED_MSG, TIME_CHANGED_DELAY)
                        }
                    }
                    NOTIFY_STATE_CHANGED_MSG -> {
                        Timber.d("handle onStateChanged, ${state}")
                        // Delivers the state captured when the message was sent, which can differ
                        // from the current state that is logged.
                        listener?.get()?.onStateChanged(this@PlayerExoImp, obj as State)
                    }
                }
            }
        }
    }

    init {
        initPlayer()
    }

    private fun initPlayer() {
        // Adaptive selection reads the shared companion bandwidthMeter.
        val videoTrackSelectionFactory: TrackSelection.Factory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        player = ExoPlayerFactory.newSimpleInstance(AppApplication.sInstance, trackSelector)
        // A new player never starts by itself; play sets playWhenReady.
        player?.playWhenReady = false
        player?.addListener(this)
        player?.addVideoListener(this)
    }

    private fun startTrackProgress() {
        // Removing pending ticks first keeps a single poll loop running.
        mainHandler.removeMessages(TIME_CHANGED_MSG)
        mainHandler.sendEmptyMessage(TIME_CHANGED_MSG)
    }

    /**
     * A non-null listener immediately gets the known position, if any, and the current state; null
     * drops the listener and any pending state message.
     */
    override fun setListener(listener: Player.PlayerListener?) {
        listener?.also {
            this.listener = WeakReference(it)
            if (currentPosition > 0) {
                mainHandler.sendEmptyMessage(TIME_CHANGED_MSG)
            }
            notifyStateChanged()
        } ?: run {
            this.listener = null
            mainHandler.removeMessages(NOTIFY_STATE_CHANGED_MSG)
        }
    }

    override fun prepare(uri: Uri) {
        Timber.d("""prepare, uri=${uri}""")
        this.uri = uri
        // After an error the old player is dropped: listeners and view are detached before
        // release, then the new player gets mute and the view back.
        if (state == Player.State.ERROR) {
            player?.removeListener(this)
            player?.removeVideoListener(this)
            playerView?.also {
                player?.clearVideoTextureView(it)
            }
            player?.release()
            initPlayer()
            player?.volume = if (isMute) 0f else 1f
            playerView?.also {
                player?.setVideoTextureView(it)
            }
        }
        currentPosition = 0
        duration = 0
        player?.playWhenReady = false
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory.value).createMediaSource(uri)
        // Notifies only on a real change, so preparing twice in a row sends one PREPARING event.
        if (state != Player.State.PREPARING) {
            state = Player.State.PREPARING
            notifyStateChanged()
        }
        player?.prepare(mediaSource)
    }

    override fun setTextureView(textureView: TextureView) {
        // Detaches the previous view before attaching the new one.
        playerView?.also { removeTextureView() }
        playerView = textureView
        player?.setVideoTextureView(textureView)
    }

    override fun removeTextureView() {
        playerView?.also {
            player?.clearVideoTextureView(it)
            playerView = null
        }
    }

    override fun play() {
        if (player != null) {
            Timber.d("""play, uri=${uri}""")
            // From IDLE or ERROR, play prepares the stored uri first; with no uri it returns
            // without playing.
            if (state == Player.State.IDLE || state == Player.State.ERROR) {
                uri?.let {
                    prepare(it)
                } ?: run {
                    return
                }
            }
        }
        player?.apply {
            //如果播放完成，重置进度
            if (state != Player.State.ENDED) {
                // Example: duration 60000 and position 60000 rewind to 0; the duration >= 1 check
                // skips this while the duration is still unknown.
                if (this@PlayerExoImp.duration >= 1 && this@PlayerExoImp.currentPosition >= this@PlayerExoImp.duration) {
                    this@PlayerExoImp.currentPosition = 0
                    player?.seekTo(0)
                }
            } else {
                this@PlayerExoImp.currentPosition = 0
                player?.seekTo(0)
            }
            if (!playWhenReady) {
                playWhenReady = true
            }
            // Reads ExoPlayer's state right after playWhenReady is set, so READY maps to PLAYING
            // while BUFFERING stays BUFFERING.
            val newState: State = getState(playbackState)
            if (state != newState) {
                state = newState
                notifyStateChanged()
            }
        }
    }

    override fun pause() {
        player?.apply {
            Timber.d("""pause, uri=${uri}""")
            if (playWhenReady) {
                playWhenReady = false
            }
            // Reports PAUSED at once, even while buffering or preparing.
            if (state != Player.State.PAUSED) {
                state = Player.State.PAUSED
                notifyStateChanged()
            }
        }
    }

    override fun seekTo(positionMs: Long) {
        Timber.d("""seekTo, position=$positionMs, uri=${uri}""")
        // The new position reaches the listener only through the next progress tick.
        player?.seekTo(positionMs)
    }

    override fun release() {
        Timber.d("""refresh, uri=${uri}""")
        // The listener is told before it is dropped, so it can still query this player.
        listener?.get()?.onPrepareForRelease(this)
        listener = null
        player?.removeListener(this)
        player?.removeVideoListener(this)
        player?.stop()
        removeTextureView()
        player?.release()
        player = null
        duration = 0
        currentPosition = 0
        // Set without notifying, since the listener is already gone.
        state = Player.State.IDLE
    }

    /**
     * Keeps the player and uri; only the listener and texture view are detached.
     */
    override fun prepareForReuse() {
        Timber.d("""prepareForReuse, uri=${uri}""")
        val oldListener = listener?.get()
        // Cleared before the callback, so state events raised inside onPrepareForReuse do not
        // reach the old listener.
        listener = null
        oldListener?.onPrepareForReuse(this)
        removeTextureView()
    }

    override fun onPlayerError(error: ExoPlaybackException?) {
        if (state != Player.State.ERROR) {
            state = Player.State.ERROR
            notifyStateChanged()
        }
    }

    /**
     * Replaces any pending state message, so the listener gets only the latest state.
     */
    private fun notifyStateChanged() {
        Timber.d("onStateChanged, ${state}")
        //每次都发去更新数据
        val msg: Message = mainHandler.obtainMessage(NOTIFY_STATE_CHANGED_MSG, state)
        mainHandler.removeMessages(NOTIFY_STATE_CHANGED_MSG)
        mainHandler.sendMessage(msg)
        // The release is posted after the state message is queued, so the listener sees ERROR
        // before PlayerManager.release runs.
        if (state == Player.State.ERROR) {
            uri?.toString()?.also {
                mainHandler.post {
                    PlayerManager.release(it)
                }
            }
        }
    }

    /**
     * Filters ExoPlayer transitions; for example, buffering during PREPARING is ignored, so the
     * state goes straight from PREPARING to PLAYING or PAUSED once READY.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Timber.d("""onPlayerStateChanged, playWhenReady=$playWhenReady, playbackState=$playbackState""")
        val newState = getState(playbackState)
        if (state != newState) {
            when (newState) {
                Player.State.BUFFERING -> {
                    //只从播放中进入buffer
                    if (state != Player.State.PLAYING) {
                        return
                    }
                }
                Player.State.IDLE -> {
                    //不从异常转变成空闲
                    if (state == Player.State.ERROR) {
                        return
                    }
                }
                else -> {}
            }
            state = newState
            // Entering PLAYING restarts the progress loop that pause or buffering had let stop.
            if (state == Player.State.PLAYING) {
                startTrackProgress()
            }
            notifyStateChanged()
        }
    }

    /**
     * READY splits on playWhenReady into PLAYING or PAUSED; unknown codes map to IDLE.
     */
    private fun getState(playbackState: Int): Player.State {
        return when (playbackState) {
            ExoPlayer.STATE_IDLE -> Player.State.IDLE
            ExoPlayer.STATE_ENDED -> Player.State.ENDED
            ExoPlayer.STATE_BUFFERING -> Player.State.BUFFERING
            ExoPlayer.STATE_READY -> {
                //需要判断当前的状态
                if (player?.playWhenReady == true) {
                    State.PLAYING
                } else {
                    State.PAUSED
                }
            }
            else -> Player.State.IDLE
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // Posted so the listener is called on the main thread, after messages already queued.
        mainHandler.post {
            listener?.get()?.onVideoSizeChanged(width, height)
        }
        Timber.d("""onVideoSizeChanged, with: ${width}, height: ${height}, unappliedRotationDegrees: ${unappliedRotationDegrees}, pixelWidthHeightRatio: ${pixelWidthHeightRatio}""")
    }

    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
    }

    /**
     * isCanceled is shared with CacheUtil.cache, which stops when it is set.
     */
    private data class PreLoadTask(val uri: Uri, val dataSpec: DataSpec, val counters: CacheUtil.CachingCounters, val isCanceled: AtomicBoolean)
    /**
     * Mutable, so the transfer callbacks update the one per-thread record in place.
     */
    private data class TransferData(var time: Long, var length: Long)
}
