/*
 * An exception that carries no message, cause or extra fields.
 */
package com.melnovia.teach.utils.share

class ShareFailed:Exception()
