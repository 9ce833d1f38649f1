/*
 * Supplies PlayerManager with players, building a new PlayerExoImp on every newPlayer call.
 */
package com.melnovia.teach.player

object PlayerManagerExoImp : PlayerManagerProxy {
    override fun newPlayer(): Player {
        return PlayerExoImp()
    }
}
