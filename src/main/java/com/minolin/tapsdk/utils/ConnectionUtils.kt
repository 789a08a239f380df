/*
 * Reads the active network from the connectivity service to tell whether it offers internet and
 * which transport it uses, and reads the carrier name from the telephony service. Every method
 * swallows failures and returns false or an empty string.
 */
package com.minolin.tapsdk.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

object ConnectionUtils {
    internal fun isOnline(context: Context): Boolean {
        return try {
            val connMgr =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connMgr.activeNetwork
            val capabilities = connMgr.getNetworkCapabilities(network)
            // A missing network or missing capabilities yields false. The capability only says
            // that the network claims internet access, not that it was validated.
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } catch (t: Throwable) {
            false
        }
    }

    fun getConnectionType(context: Context): String {
        return try {
            val connMgr =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connMgr.activeNetwork ?: return "na1"
            val capabilities = connMgr.getNetworkCapabilities(network) ?: return "na2"
            // Transports are checked in order, so a network reporting both Wi-Fi and cellular is
            // reported as "wifi".
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                else -> "unknown"
            }
        } catch (ignored: Throwable) {
            ""
        }
    }

    internal fun getMobileCarrierName(context: Context): String {
        return try {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            telephonyManager?.networkOperatorName ?: ""
        } catch (ignored: Throwable) {
            ""
        }
    }
}
