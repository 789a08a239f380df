/*
 * Reports the current permission state to a listener. Once the SDK is initialized, it reads a
 * stored boolean flag and whether apps can be searched. It passes both values in a
 * PlaytimePermissionsResponse.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.AppInfoUtils
import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimePermissions
import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimePermissionsResponse
import io.privonor.sdk.studio.PlaytimeStudio

internal class PermissionsRequest(private val context: Context, private val listener: PlaytimePermissionsListener): () -> Unit {
    override fun invoke() {
        // The provider must be the PlaytimeStudioImpl implementation, and ensureInitialized runs
        // before the config store is read.
        with(PlaytimeStudio.playtimeStudioProvider as PlaytimeStudioImpl) {
            ensureInitialized()
            val result = with(ServiceLocator.configStore.value as PlaytimeConfigStore) {
                // This defaults to false when the key has never been stored.
                val canTrack = storage.get("i", false)

                PlaytimePermissions(
                    canTrack,
                    AppInfoUtils.canSearchApps(context)
                )
            }

            listener.onReceived(PlaytimePermissionsResponse(result))
        }
    }
}
