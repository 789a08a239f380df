/*
 * Builds a view intent aimed at the Play Store package, carrying the install URL, an overlay flag
 * and the caller's package name. It starts the intent for a result from the given activity and
 * reports true, or reports the fallback result when it cannot start.
 */
package io.privonor.core.net

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.net.toUri

/** A callback that attempts to open the Google Play Store for a given install URL. */
internal class OpenStoreIntentAction(
    val host: InlineInstallLauncher,
    val url: String,
    val callback: (Any?) -> Unit,
    val fallbackId: String?
) : (Activity) -> Unit {

    override fun invoke(value: Activity) {
        val storeIntent = Intent(Intent.ACTION_VIEW).apply {
            setPackage("com.android.vending")
            putExtra("overlay", true)
            putExtra("callerId", host.context.packageName)
            data = url.toUri()
        }

        try {
            // resolveActivity returns null when no activity can handle the intent, so the fallback
            // is reported and nothing is started.
            if (storeIntent.resolveActivity(host.context.packageManager) != null) {
                value.startActivityForResult(storeIntent, 0)
                callback(true)
            } else {
                callback(InlineInstallResults.create(host.context, fallbackId))
            }
        } catch (e: ActivityNotFoundException) {
            callback(InlineInstallResults.create(host.context, fallbackId))
        }
    }
}
