/*
 * Base type for login failures; the message is optional and may be null.
 */
package com.melnovia.teach.ui.login

open class LoginException(message: String? = null) : Exception(message)
