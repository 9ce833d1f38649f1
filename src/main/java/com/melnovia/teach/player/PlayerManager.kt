/*
 * Keeps two per-URL caches of Player instances, one for video and one for music, ordered from most
 * to least recently used. A hit calls prepareForReuse and moves the URL to the front. A miss takes
 * a new player from PlayerManagerExoImp, or recycles the oldest one once MAX_PLAYERS is reached,
 * then prepares it with the parsed Uri and stores it. Each cache's map and URL list change
 * together under a lock on that cache's map.
 */
package com.melnovia.teach.player

import android.net.Uri
import android.text.TextUtils
import timber.log.Timber

object PlayerManager {

    /**
     * With a limit of 1, each new URL recycles the single cached player instead of adding a second
     * one.
     */
    private const val MAX_PLAYERS = 1

    private val playerManagerProxy = PlayerManagerExoImp

    /**
     * the cache sequence of players, the latest instance is in first
     */
    private val players = LinkedHashMap<String, Player>()
    /**
     * Keys in use order, newest at index 0; the last entry is the first to be recycled or
     * released.
     */
    private val playerUrls = ArrayList<String>()

    private val musicPlayers = LinkedHashMap<String, Player>()
    private val musicPlayerUrls = ArrayList<String>()

    /**
     * get Player by url string, it will mark the player is latest used
     */
    @JvmStatic
    fun getPlayer(url: String): Player? {
        return synchronized(players) {
            if (!TextUtils.isEmpty(url)) {
                var player: Player? = players[url]
                if (player != null) {
                    player.prepareForReuse()
                    playerUrls.remove(url)
                    playerUrls.add(0, url)
                    // This returns from getPlayer directly; synchronized is inline, so the lock is
                    // released on the way out.
                    return player
                }
                var uri: Uri? = Uri.parse(url)
                if (uri != null) {
                    if (players.size < MAX_PLAYERS) {
                        player = playerManagerProxy.newPlayer()
                    } else {
                        // reuse the least recently used player, or create a new instance
                        player = players.remove(playerUrls.removeAt(playerUrls.size - 1))
                        player?.prepareForReuse()
                        if (player == null) {
                            player = playerManagerProxy.newPlayer()
                        }
                    }
                    // Runs after recycling, so a reused instance loads the new uri before it is
                    // cached under url.
                    player!!.prepare(uri)
                    players[url] = player
                    playerUrls.add(0, url)
                    clear(MAX_PLAYERS)
                }
                return player
            }
            // Reached only for an empty url, which returns null and leaves the caches unchanged.
            null
        }
    }

    @JvmStatic
    fun getMusicPlayer(url: String): Player? {
        // Follows the same flow as getPlayer over musicPlayers and musicPlayerUrls, locked on
        // musicPlayers so it does not wait on the video cache.
        return synchronized(musicPlayers) {
            if (!TextUtils.isEmpty(url)) {
                var player: Player? = musicPlayers[url]
                if (player != null) {
                    player.prepareForReuse()
                    musicPlayerUrls.remove(url)
                    musicPlayerUrls.add(0, url)
                    return player
                }
                var uri: Uri? = Uri.parse(url)
                if (uri != null) {
                    if (musicPlayers.size < MAX_PLAYERS) {
                        player = playerManagerProxy.newPlayer()
                    } else {
                        // reuse the least recently used player, or create a new instance
                        player = musicPlayers.remove(musicPlayerUrls.removeAt(musicPlayerUrls.size - 1))
                        player?.prepareForReuse()
                        if (player == null) {
                            player = playerManagerProxy.newPlayer()
                        }
                    }
                    player!!.prepare(uri)
                    musicPlayers[url] = player
                    musicPlayerUrls.add(0, url)
                    clear(MAX_PLAYERS)
                }
                return player
            }
            null
        }
    }

    @JvmStatic
    fun release(url: String) {
        synchronized(players) {
            playerUrls.remove(url)
            // Only the video cache is searched; a url that is not cached leaves everything as it
            // was.
            players.remove(url)?.release()
        }
    }

    @JvmStatic
    fun releaseAll() {
        synchronized(players) {
            if (playerUrls.isNotEmpty()) {
                var player: Player?
                var i = 0
                val size = playerUrls.size
                while (i < size) {
                    player = players.get(playerUrls[i])
                    player?.release()
                    i++
                }
                playerUrls.clear()
                players.clear()
            }
        }
        synchronized(musicPlayers) {
            for (musicPlayer in musicPlayers.values) {
                musicPlayer.release()
            }
            musicPlayerUrls.clear()
            musicPlayers.clear()
        }
    }

    /**
     * Removes entries from the tail of playerUrls, oldest first, until at most maxRetainedPlayers
     * remain, releasing each one. For example, with 2 URLs and a limit of 1, only the URL at index
     * 0 survives.
     */
    private fun clear(maxRetainedPlayers: Int) {
        synchronized(players) {
            while (playerUrls.size > maxRetainedPlayers) {
                val url = playerUrls.removeAt(playerUrls.size - 1)
                players.remove(url)?.release()
            }
        }
        Timber.d("clear, retained=${players.size}")
    }

}
