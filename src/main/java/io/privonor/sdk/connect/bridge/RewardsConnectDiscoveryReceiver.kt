/*
 * Answers the DISCOVER broadcast by filling the result extras. It echoes the NONCE extra and looks
 * up PACKAGE_NAME in the shared click-info cache. It reports in C whether a click younger than the
 * cache lifetime exists and, if so, gives its time in milliseconds in CTM. A missing package name
 * yields an ERROR extra instead.
 */
package io.privonor.sdk.connect.bridge

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.privonor.core.net.ClickInfoCache
import io.privonor.core.net.ServiceLocator
import io.privonor.utils.now

/**
 * [RewardsConnectDiscoveryReceiver] handles the discover broadcast
 * and returns [ApplicationClickInfo.clickTime] for the requested application.
 */
class RewardsConnectDiscoveryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "io.privonor.sdk.connect.bridge.DISCOVER" -> {
                val nonce = intent.getStringExtra("NONCE")
                // Passing true makes getResultExtras create the bundle when the sender supplied
                // none, so the puts below always have a target.
                val resultExtras = getResultExtras(true)

                // The nonce is written before the early return, so error replies carry it too.
                resultExtras.putString("NONCE", nonce)

                val packageName = intent.getStringExtra("PACKAGE_NAME")
                if (packageName == null) {
                    resultExtras.putString(
                        "ERROR",
                        "NO_PACKAGE_NAME_EXTRA"
                    )
                    // The error path returns without setting resultCode to RESULT_OK.
                    return
                }

                // Only clicks that are still within the cache lifetime count
                val clickInfo = (ServiceLocator.lazyClickInfoCache.value as ClickInfoCache).clickInfoMap[packageName]
                    ?.takeIf { now().minus(it.clickTime) <= ClickInfoCache.cacheTtl }

                // C is false both when no click is cached and when the cached click is older than
                // cacheTtl.
                resultExtras.putBoolean("C", clickInfo != null)
                clickInfo?.clickTime?.toMillis()?.let {
                    resultExtras.putLong("CTM", it)
                }
                resultCode = Activity.RESULT_OK
            }
        }
    }
}
