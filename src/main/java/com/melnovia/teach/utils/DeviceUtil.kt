/*
 * Reads device identity and screen measurements from build fields, the system status-bar dimension
 * and display metrics. Status-bar height, the model check and the default screen size are computed
 * on first access and then reused, while getDisplayMetrics keeps its own copy in a volatile field.
 * The Activity-based methods measure the given activity's window on every call, and
 * getBottomKeyboardHeight takes its full height from getAccurateScreenDpi.
 */
package com.melnovia.teach.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import com.melnovia.teach.app.AppApplication

object DeviceUtil {

    /**
     * 获取机器型号
     */
    fun getDeviceModel(): String = Build.DEVICE

    @JvmStatic
    val statusBarHeight by lazy {
        // getIdentifier returns 0 when the platform has no such dimen, so the height falls back to
        // 0 instead of throwing.
        val resourceId = AppApplication.sInstance.applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) AppApplication.sInstance.applicationContext.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * 华为荣耀系列机型的设备名
     */
    @JvmStatic
    private val huaweiRongyao = arrayOf("hwH60", "hwPE", "hwH30", "hwHol", "hwG750", "hw7D", "hwChe2")

    fun isHuaWeiRongyao(): Boolean {
        // Compares Build.DEVICE with each entry by exact, case-sensitive equality, so a partial or
        // differently cased name gives false.
        for (i in huaweiRongyao.indices) {
            if (huaweiRongyao[i] == getDeviceModel()) {
                return true
            }
        }
        return false
    }


    @JvmStatic
    fun getBottomKeyboardHeight(activity: Activity): Int {
        // Subtracts the window's usable height from the physical height; for example, a real
        // height of 2340 px and a usable height of 2214 px give 126.
        val screenHeight = getAccurateScreenDpi(activity)[1]
        val outRect = DisplayMetrics()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(outRect)
        return screenHeight - outRect.heightPixels
    }

    //获取屏幕真实的宽高，单位是px
    fun getAccurateScreenDpi(activity: Activity): IntArray {
        val screenDpi = IntArray(2)
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        val dm = DisplayMetrics()
        val c: Class<*>
        // getRealMetrics is called through reflection; if that fails, the error is printed and the
        // array stays {0, 0}.
        try {
            c = Class.forName("android.view.Display")
            val method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)
            method.invoke(display, dm)
            screenDpi[0] = dm.widthPixels
            screenDpi[1] = dm.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return screenDpi
    }

    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics {
        // The first call fills the cache, and later calls return that same object, so it is not
        // measured again.
        if (displayMetrics != null) {
            return displayMetrics!!
        }

        val windowManager = AppApplication.sInstance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        defaultDisplay.getRealMetrics(displayMetrics)
        this.displayMetrics = displayMetrics

        return displayMetrics
    }

    @Volatile
    private var displayMetrics: DisplayMetrics? = null

    val isPro7 by lazy {
        Build.MODEL == "PRO 7-H" && Build.BRAND == "Meizu"
    }

    //默认手机的宽和高
    @JvmStatic
    val screenSize by lazy {
        val windowManager = AppApplication.sInstance.applicationContext.
                getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(outMetrics)
        // Width is the shorter side and height the longer one, so a 2340×1080 reading taken in
        // landscape still gives Size(1080, 2340).
        Size(Math.min(outMetrics.widthPixels, outMetrics.heightPixels),
                Math.max(outMetrics.heightPixels, outMetrics.widthPixels))
    }
}
