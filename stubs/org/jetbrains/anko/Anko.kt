// Stands in for Anko Commons (dimensions, intents, ImageView.imageResource) as the app calls them.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import org.jetbrains.anko.internals.AnkoInternals

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()
fun Context.sp(value: Float): Int = (value * resources.displayMetrics.scaledDensity).toInt()
fun Context.px2dip(px: Int): Float = px.toFloat() / resources.displayMetrics.density
fun Context.px2sp(px: Int): Float = px.toFloat() / resources.displayMetrics.scaledDensity

fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)
fun View.sp(value: Int): Int = context.sp(value)
fun View.px2dip(px: Int): Float = context.px2dip(px)
fun View.px2sp(px: Int): Float = context.px2sp(px)

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
        AnkoInternals.createIntent(this, T::class.java, params)

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(this, T::class.java, params)

var ImageView.imageResource: Int
    /**
     * Reading this property throws UnsupportedOperationException in this stub, while Anko throws
     * AnkoException; the ERROR-level deprecation already stops Kotlin code from reading it.
     */
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException("imageResource has no getter")
    set(v) = setImageResource(v)
