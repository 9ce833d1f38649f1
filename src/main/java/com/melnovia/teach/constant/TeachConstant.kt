package com.melnovia.teach.constant

/**
 * Server addresses, all derived from the System property "teach.server" (default: the local stand-in server).
 */
object TeachConstant {
    val HTTP_SERVER: String = System.getProperty("teach.server", "http://127.0.0.1:8089/")
    val ICON_URL: String = HTTP_SERVER + "img/icon.png"
    val SPELL_SHARE_URL: String = HTTP_SERVER + "share/spell/"
}
