/*
 * Reads the default WebView user agent into the shared feature state. It counts down the latch in
 * every case, so a thread waiting on it is released even when creating the WebView throws.
 */
package io.privonor.core.net

import android.content.Context
import android.webkit.WebView
import java.util.concurrent.CountDownLatch

class UserAgentTask internal constructor(
    private val holder: PrivonorFeatureState,
    private val latch: CountDownLatch
) : () -> Unit {

    override fun invoke() {
        try {
            val appContext: Context = ServiceLocator.getAppContext()
            holder.userAgent = WebView(appContext).settings.userAgentString
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            latch.countDown()
        }
    }

}
