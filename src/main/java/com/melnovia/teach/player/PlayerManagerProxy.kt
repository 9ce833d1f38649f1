/*
 * Factory contract that PlayerManager uses to obtain a fresh Player when a cache needs one.
 */
package com.melnovia.teach.player

interface PlayerManagerProxy {
    fun newPlayer(): Player
}
