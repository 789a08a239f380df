/*
 * Opens web pages for a Unity-hosted app. It prefers a warmed-up Custom Tabs session and falls
 * back to a plain view intent. bindCustomTabService binds to the default Custom Tabs provider.
 * When that service connects, the client is warmed up and a session is created on the IO
 * dispatcher, and the session and provider package are then stored on the main dispatcher. openUrl
 * uses Custom Tabs only when both are set, so calls made before that point go straight to the
 * fallback. A disconnect clears all three fields.
 */
package com.pz.life.android

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import com.pz.life.android.plugin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("Unused")
object WebPlugin : UnityPlugin() {

    /**
     * This is set as soon as the service connects, before the session exists. From then on,
     * bindCustomTabService returns early.
     */
    private var customTabsClient: CustomTabsClient? = null
    private var customTabsSession: CustomTabsSession? = null
    private var customTabsProvider: String? = null

    private val connection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            customTabsClient = client
            // If warmup or newSession throws, the error is only logged. The session stays null and
            // openUrl keeps using the fallback intent.
            lifecycleScope.launch(Dispatchers.IO) {
                runCatching {
                    client.warmup(0)
                    // newSession can return null. In that case a null session is stored, which
                    // again leaves openUrl on the fallback path.
                    return@runCatching client.newSession(CustomTabsCallback())
                }.onSuccess { session ->
                    withContext(Dispatchers.Main) {
                        customTabsSession = session
                        customTabsProvider = name.packageName
                    }
                }.onFailure { e ->
                    logError {
                        "Failed to warm up Custom Tabs: ${e.message}"
                    }
                }
            }
        }

        // Clearing the fields sends openUrl to the fallback intent and lets bindCustomTabService
        // bind again.
        override fun onServiceDisconnected(name: ComponentName) {
            customTabsClient = null
            customTabsSession = null
            customTabsProvider = null
        }
    }

    fun bindCustomTabService(context: Context) {
        if (customTabsClient != null) {
            return
        }
        try {
            // A null package name means no Custom Tabs provider was found, so nothing is bound.
            CustomTabsClient.getPackageName(context, null)?.let { packageName ->
                CustomTabsClient.bindCustomTabsService(context, packageName, connection)
            }
        } catch (e: SecurityException) {
            logWarn {
                "Custom Tabs initialization denied: ${e.message}"
            }
        }
    }

    fun openUrl(url: String, enableEphemeral: Boolean = false) {
        // The fields are read once into locals, so the null check and the builder see the same
        // values.
        val session = customTabsSession
        val provider = customTabsProvider
        if (session != null && provider != null) {
            try {
                val intent = CustomTabsIntent.Builder(session)
                    .setInitialActivityHeightPx((rootView.height * 0.9f).toInt())
                    .setCloseButtonPosition(CustomTabsIntent.CLOSE_BUTTON_POSITION_DEFAULT)
                    .apply {
                        // Ephemeral browsing is enabled only when it is requested and the
                        // connected provider reports support for it. Otherwise the tab opens
                        // normally and no error is raised.
                        if (enableEphemeral && CustomTabsClient.isEphemeralBrowsingSupported(
                                context,
                                provider
                            )
                        ) {
                            setEphemeralBrowsingEnabled(true)
                        }
                    }
                    .build()
                intent.launchUrl(context, Uri.parse(url))
                // Returning here skips the fallback. Each catch below falls through to the plain
                // intent instead.
                return
            } catch (e: ActivityNotFoundException) {
                logWarn {
                    "Custom Tabs not available on this device."
                }
            } catch (e: SecurityException) {
                logWarn {
                    "Custom Tabs launch denied: ${e.message}"
                }
            }
        }
        // Fallback to normal activity intent
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logWarn {
                "No web browser found to open URL."
            }
            // When no activity can handle the view intent, the user is told through a toast that
            // is posted on the main dispatcher.
            lifecycleScope.launch(Dispatchers.Main) {
                Toast.makeText(context, R.string.chrome_not_installed, Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: SecurityException) {
            // A denied launch is only logged; no toast is shown.
            logWarn {
                "Browser launch denied: ${e.message}"
            }
        }
    }

}
