/*
 * A single BroadcastReceiver object that tracks the device's connection type as a Status and
 * publishes changes through statusLiveData. updateState reads the active network from
 * ConnectivityManager. It runs when registerReceiver is called, on each CONNECTIVITY_ACTION
 * broadcast and, after monitor on API 21 or later, on network callbacks. The status setter posts
 * and logs only when the value actually changes. AppApplication.sInstance must exist before
 * updateState or monitor runs, because both get the system service from it.
 */
package com.melnovia.teach.utils

import android.arch.lifecycle.MutableLiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.melnovia.teach.app.AppApplication
import timber.log.Timber

/**
 * 网络连接状态管理工具
 */
object NetworkStatusReceiver : BroadcastReceiver() {

    /**
     * Starts as NO until the first updateState.
     */
    var status = Status.NO
        private set(value){
            if (field != value){
                field = value
                // postValue rather than setValue lets this run off the main thread, for example
                // from the network callback. Observers get the value later on the main thread, and
                // quick successive posts may collapse into the last one.
                statusLiveData.postValue(value)
                Timber.d("status changed: $value")
            }
        }
    /**
     * The initializer of status does not go through the setter, so the initial NO is posted here.
     */
    val statusLiveData = MutableLiveData<Status>().apply { postValue(status) }

    @JvmStatic
    fun registerReceiver(context: Context) {
        // Reads the current state first, so status is correct before any broadcast arrives.
        updateState()
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(this, filter)
    }

    @JvmStatic
    fun unregisterReceiver(context: Context) {
        // Throws IllegalArgumentException if the receiver is not registered on that context.
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
            updateState()
        }
    }

    @JvmStatic
    fun monitor(){
        val connectivityManager = AppApplication.sInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Network callbacks need API 21. On older devices only the broadcast path updates status.
        if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            val request = NetworkRequest.Builder()
                .addCapability( NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()

            // The callbacks ignore the network argument and just re-read the active network.
            connectivityManager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback(){
                override fun onAvailable(network: Network?) {
                    updateState()
                }

                override fun onLost(network: Network?) {
                    updateState()
                }

            })
        }
    }

    private fun updateState() {
        val connectivityManager = AppApplication.sInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // If the service is unavailable, status stays unchanged.
        if (connectivityManager != null) {
            val networkInfo = connectivityManager.activeNetworkInfo
            // For example, a connected Wi-Fi network gives WIFI and a connected Ethernet network
            // gives UNKNOWN. No active network, or one that is not connected, gives NO.
            val status = if (networkInfo != null && networkInfo.isConnected) {
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_MOBILE -> Status.MOBILE
                    ConnectivityManager.TYPE_WIFI -> Status.WIFI
                    else -> Status.UNKNOWN
                }
            }else{
                Status.NO
            }

            if (this.status != status){
                this.status = status
            }
        }
    }

    enum class Status {
        NO, WIFI, MOBILE, UNKNOWN
    }

    /**
     * 是否在wifi连接中
     */
    fun isInWiFiNetwork(): Boolean {
        return status == Status.WIFI
    }

    /**
     * 是否在流量连接中
     */
    fun isInMobileNetwork(): Boolean {
        return status == Status.MOBILE
    }

    /**
     * 是否有网络连接
     */
    fun isNetworkConnected(): Boolean {
        // UNKNOWN counts as connected.
        return status != Status.NO
    }

}
