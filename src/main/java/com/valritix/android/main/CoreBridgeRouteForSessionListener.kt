/*
 * Callback that passes the session-routing Boolean on to MainActivity.onRouteForCurrentSession.
 */
package com.valritix.android.main

class CoreBridgeRouteForSessionListener(
        val receiver: MainActivity
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        receiver.onRouteForCurrentSession(value)
    }
}
