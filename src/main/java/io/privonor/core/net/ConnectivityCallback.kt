package io.privonor.core.net

import android.net.ConnectivityManager
import android.net.Network

/**
 * Class to handle the [ConnectivityCallback] of privonor when there is no internet connection.
 * @hide
 **/
internal class ConnectivityCallback(private val callback: InitPlaytimeAction, val connectivityManager: ConnectivityManager?) : ConnectivityManager.NetworkCallback() {
    /**
     * Runs the init action once the network is back, then unregisters so it does not fire again.
     */
    override fun onAvailable(network: Network) {
        callback.invoke()
        connectivityManager?.unregisterNetworkCallback(this)
    }

    override fun onLost(network: Network) {}
}
