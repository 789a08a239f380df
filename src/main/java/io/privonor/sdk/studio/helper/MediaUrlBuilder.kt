/*
 * Turns a media URL that may be relative into an absolute one with tracking data attached. Strings
 * that already parse as absolute URLs with a host are returned unchanged, with no parameters
 * added. Other strings are resolved against a fixed HTTPS base, then given query parameters taken
 * from the app, the SDK version, the device, the locale and values read from the PrivonorCore
 * config store. The object holds no state of its own, but it reads PrivonorCore's app context and
 * config store on every call.
 */
package io.privonor.sdk.studio.helper

import android.net.Uri
import android.os.Build
import io.privonor.core.net.PrivonorCore
import io.privonor.sdk.Playtime
import io.privonor.sdk.internal.AppInfoUtils
import java.net.MalformedURLException
import java.net.URI
import java.net.URL

/**
 * Helper object responsible for normalizing and enriching media URLs
 * with SDK-specific metadata and query parameters.
 */
internal object MediaUrlBuilder {

    /**
     * Normalizes a given URL string:
     * - If it already has a host → returns as-is
     * - If it's a relative path → resolves against base URL
     * - Appends SDK-specific tracking query parameters
     */
    fun normalize(urlString: String?): String? {
        // A null input returns null straight away, before any parsing.
        if (urlString == null) return null

        // Check if the URL is already fully-qualified
        try {
            // java.net.URL throws for strings with no scheme, such as "videos/a.mp4", so those go
            // to the catch below and count as relative.
            val existingUrl = URL(urlString)
            if (existingUrl.host != null) {
                return urlString
            }
        } catch (ex: MalformedURLException) {
            // Not an absolute URL; it is resolved against the base URL below
        }

        return try {
            // Resolve relative path against the base URL
            val fullUrl = URI("https://prod.media.example/").resolve(urlString)
            // The store is fetched once here and reused for every value looked up under a short
            // key below.
            val configStore = PrivonorCore.getConfigStore()
            // Parameters are appended in this fixed order. Both device-model parameters carry
            // Build.MODEL. An app locale of "en_US" gives "en" for AppLocale and "en_US" for
            // Locale. A screen size of 1080 by 2400 becomes display_resolution "1080X2400".
            var uriBuilder =
                Uri.parse(fullUrl.toString())
                    .buildUpon()
                    .appendQueryParameter("Privonor-AppID", PrivonorCore.getAppContext().packageName)
                    .appendQueryParameter("Privonor-SDKVersion", Playtime.getVersion().toString())
                    .appendQueryParameter("Privonor-SDKSemVersion", Playtime.getVersionName())
                    .appendQueryParameter("Privonor-DeviceModelIdentifier", Build.MODEL)
                    .appendQueryParameter("Privonor-DeviceModel", Build.MODEL)
                    .appendQueryParameter(
                        "Privonor-ExternalUserID",
                        configStore.getValue("g", String::class.java, null)
                    )
                    .appendQueryParameter("Privonor-OSVersion", Build.VERSION.RELEASE)
                    .appendQueryParameter("Privonor-OS", "Android")
                    .appendQueryParameter(
                        "Privonor-AppLocale",
                        AppInfoUtils.getAppLocale(PrivonorCore.getAppContext()).split("_").firstOrNull() ?: ""
                    )
                    .appendQueryParameter("Privonor-Locale", AppInfoUtils.getAppLocale(PrivonorCore.getAppContext()))
                    .appendQueryParameter("Privonor-DeviceName", Build.DEVICE)
                    .appendQueryParameter(
                        "Privonor-Deviceid",
                        configStore.getValue("c", String::class.java, null)
                    )
                    .appendQueryParameter(
                        "Privonor-AppVersion",
                        AppInfoUtils.getAppVersion(PrivonorCore.getAppContext()).toString()
                    )
                    .appendQueryParameter(
                        "Privonor-BrowserUserAgent",
                        configStore.getValue("AJDOE_BROWSER_USER_AGENT", String::class.java, null)
                    )
                    .appendQueryParameter(
                        "Privonor-NetworkCountry",
                        AppInfoUtils.getNetworkCountryCode(PrivonorCore.getAppContext())
                    )
                    .appendQueryParameter(
                        "ua_network",
                        configStore.getValue("ah", String::class.java, null)
                    )
                    .appendQueryParameter(
                        "ua_channel",
                        configStore.getValue("ai", String::class.java, null)
                    )
                    .appendQueryParameter(
                        "ua_subpublisher_cleartext",
                        configStore.getValue("auspc", String::class.java, null)
                    )
                    .appendQueryParameter(
                        "ua_subpublisher_encrypted",
                        configStore.getValue("auspe", String::class.java, null)
                    )
                    .appendQueryParameter("placement", configStore.getValue("aop", String::class.java, null))
                    .appendQueryParameter(
                        "display_resolution",
                        AppInfoUtils.getScreenSize(PrivonorCore.getAppContext()).let {
                            "${it.x}X${it.y}"
                        }
                    )
                    .appendQueryParameter(
                        "Privonor-IntegrationType",
                        "studio"
                    )

            // Return full normalized URL
            uriBuilder.build().toString()
        } catch (ex: Exception) {
            // Any exception during resolving, reading the config or building gives null, the same
            // result a null input gives.
            null
        }
    }
}
