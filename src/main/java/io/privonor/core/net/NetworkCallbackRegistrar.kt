/*
 * Registers a ConnectivityCallback, wrapping the given InitPlaytimeAction, for networks that offer
 * internet capability.
 */
package io.privonor.core.net

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat

internal class NetworkCallbackRegistrar(private val callback: InitPlaytimeAction) :
    () -> Unit {
    override fun invoke() {
        val connectivityManager = ContextCompat.getSystemService(
            ServiceLocator.getAppContext(),
            ConnectivityManager::class.java
        )
        val networkCallback = ConnectivityCallback(callback, connectivityManager)
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // Without a ConnectivityManager nothing is registered. Each invoke registers a fresh
        // callback, and none is unregistered here.
        connectivityManager?.registerNetworkCallback(request, networkCallback)
    }
}
