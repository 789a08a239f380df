/*
 * Turns three kinds of request (offerwall, legal page, campaign details) into a path and query
 * map, then routes them through startDeepLink. That method either joins base URL, path and encoded
 * query into an ACTION_VIEW intent, or launches PrivonorActivity with the path, map and optional
 * base URL as extras. The in-app route needs a local bundle index file or one of two hosted-bundle
 * flags. Before launching, it refreshes usage stats and pushes rebuilt playtime options into the
 * backend. Stored values come from the config store and config state holder, and every failure
 * surfaces as PlaytimeException.
 */
package io.privonor.core.net

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import com.safedk.android.utils.Logger
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.SdkUtils
import io.privonor.sdk.studio.PlaytimeCampaign
import java.io.File
import java.util.HashMap
import java.util.Locale

/**
 * Builds deep links into the offerwall, legal pages and campaign details, and opens them in
 * PrivonorActivity or a browser.
 */
internal class DeepLinkNavigator(
    private val backend: Backend,
    private val configStateHolder: ConfigStateHolder,
    private val viewExecutionTracker: ViewedCampaignTracker,
    private val sharedPreferenceRepository: PlaytimeConfigStore,
) {

    /**
     * Always takes the in-app route with no base URL, so no webview_url extra is set and the
     * activity gets the "offerwall" path plus these three flags.
     */
    @Throws(PlaytimeException::class)
    fun openOfferwall(activity: Activity) {
        val queryMap =
            HashMap<String, String>()
                .apply {
                    this["use_deep_link"] = "true"
                    this["to_my_campaigns"] = "true"
                    this["integration-type"] = "studio-deeplink"
                }

        startDeepLink(activity, "offerwall", queryMap, null, false)
    }

    @Throws(PlaytimeException::class)
    fun openLegalPage(
        activity: Activity,
        campaign: PlaytimeCampaign?,
    ) {
        // Each value defaults to an empty string, so a missing key still puts its query entry in
        // the map, just with an empty value.
        val userUUID = sharedPreferenceRepository.storage.get("f", "")
        val userId = sharedPreferenceRepository.storage.get("g", "")
        val sdkHash = sharedPreferenceRepository.storage.get("h", "")
        val gaid = sharedPreferenceRepository.storage.get("c", "")
        val session = sharedPreferenceRepository.storage.get("aj", "")
        // unsupported or missing languages fall back to English
        val lang =
            when (val language = Locale.getDefault().language) {
                "de", "en", "es", "fr", "in", "it", "ja", "ko", "pl", "pt", "tr" -> language
                else -> "en"
            }

        // app_id is added only when both campaign and its appID are non-null; otherwise the map
        // holds seven entries.
        val queryMap =
            HashMap<String, String>()
                .apply {
                    this["SDKHash"] = sdkHash
                    this["language"] = lang
                    this["userUUID"] = userUUID
                    this["user_id"] = userId
                    this["gaid"] = gaid
                    this["platform"] = "android"
                    this["session_id"] = session
                    campaign?.appID?.let { this["app_id"] = it }
                }

        // When the in-app chatbot flag is on, the page opens inside PrivonorActivity with
        // webview_url. Otherwise it opens in the browser.
        val shouldOpenResult =
            if (configStateHolder.storage.get(
                    "config_EnableInAppWebViewChatbot",
                    false,
                )
            ) {
                false
            } else {
                true
            }

        // In browser mode the URL becomes the base URL followed by "legal/cb/index.html?" and the
        // encoded query. In in-app mode the non-null base URL becomes the webview_url extra.
        startDeepLink(
            activity,
            "legal/cb/index.html",
            queryMap,
            "https://prod.sdk-backend.example/",
            shouldOpenResult,
        )
    }

    @Throws(PlaytimeException::class)
    fun openCampaignDetails(
        activity: Activity,
        campaign: PlaytimeCampaign,
    ) {
        val appId = campaign.appID
        val queryMap = HashMap<String, String>()

        // A recent view adds view_sent=true; otherwise the key is left out entirely rather than
        // set to "false".
        val isCampaignViewed =
            viewExecutionTracker.isCampaignViewedRecently(appId)

        queryMap.apply {
            this["use_deep_link"] = "true"
            this["integration-type"] = "studio-deeplink"
            if (isCampaignViewed) this["view_sent"] = "true"
        }

        // A null installedAt selects the details/campaign path, and any install time selects
        // details/installed-campaign. Both use the same map and the in-app route.
        if (campaign.installedAt == null) {
            startDeepLink(activity, "details/campaign/${campaign.appID}", queryMap, null, false)
        } else {
            startDeepLink(
                activity,
                "details/installed-campaign/${campaign.appID}",
                queryMap,
                null,
                false,
            )
        }
    }

    /**
     * Opens path either as an external ACTION_VIEW URL or inside PrivonorActivity from the local or
     * hosted bundle. Throws PlaytimeException on failure.
     */
    @Throws(PlaytimeException::class)
    fun startDeepLink(
        activity: Activity,
        path: String,
        queryMap: HashMap<String, String>,
        baseUrl: String?,
        shouldOpenInBrowser: Boolean,
    ) {
        if (shouldOpenInBrowser) {
            val queryBuilder = StringBuilder()
            // count is compared with the map size so "&" goes between pairs but not after the last
            // one; an empty map yields an empty query, leaving the URL ending in "?".
            var count = 0
            for (key in queryMap.keys) {
                // Keys and values are URL-encoded. For example, {a=1, b=2} gives "a=1&b=2", in
                // HashMap iteration order.
                queryBuilder.append("${Uri.encode(key)}=${Uri.encode(queryMap[key])}")
                count++
                if (count != queryMap.size) {
                    queryBuilder.append("&")
                }
            }

            val query = queryBuilder.toString()
            // Plain concatenation with no separator added: base "B/", path "p" and query "a=1"
            // give "B/p?a=1", so the base needs its own trailing slash.
            val deepLinkUrl = "$baseUrl$path?$query"
            safedkStartActivity(activity, Intent(Intent.ACTION_VIEW, deepLinkUrl.toUri()))
        } else {
            // A missing context is logged and thrown as CONTEXT_IS_NULL before anything is read
            // from storage.
            val context =
                SdkUtils.getContext(activity) ?: run {
                    LoggerHolder.logger.value
                        .info("Cannot deeplink because the context is null.")
                        .withTag(LogTags.deepLink)
                        .log()
                    throw PlaytimeException.Errors.CONTEXT_IS_NULL.throwable
                }

            val loadHostedBundle = sharedPreferenceRepository.storage.get("ba", false)
            val useHostedBundle = sharedPreferenceRepository.storage.get("config_UseHostedBundle", false)
            val bundlePath = "${context.filesDir.absolutePath}/privonor/ow"
            val bundleIndex = File("$bundlePath/index.html")

            // Refused only when all three sources are absent. Either hosted flag alone lets the
            // launch go ahead even without a local index.html.
            if (!bundleIndex.exists() && !loadHostedBundle && !useHostedBundle) {
                LoggerHolder.logger.value
                    .info("Cannot deeplink because the bundle is not available.")
                    .withTag(LogTags.deepLink)
                    .log()
                throw PlaytimeException.Errors.BUNDLE_NOT_AVAILABLE.throwable
            }

            // Any exception from the stats refresh, options rebuild or launch is logged twice and
            // rethrown wrapped in PlaytimeException, so callers see one exception type.
            try {
                UsageStatsHelper.update(context)
                // Options are rebuilt from the store on every in-app launch rather than reused.
                backend.playtimeOptions = sharedPreferenceRepository.buildPlaytimeOptions()
                val intent =
                    Intent(context, PrivonorActivity::class.java).apply {
                        putExtra("bundle_path", path)
                        putExtra("bundle_query_map", queryMap)
                        baseUrl?.let { putExtra("webview_url", it) }
                    }
                safedkStartActivity(activity, intent)
            } catch (e: Exception) {
                LoggerHolder.logger.value
                    .warn("Error creating deeplink intent")
                    .withTag(LogTags.deepLink)
                    .withError(e)
                    .log()
                LoggerHolder.logger.value
                    .info("Could not create deeplink Intent.")
                    .withTag(LogTags.deepLink)
                    .log()
                throw PlaytimeException(e)
            }
        }
    }

    companion object {
        // logs the call, then starts the activity unless the intent is null
        @JvmStatic
        fun safedkStartActivity(activity: Activity, intent: Intent?) {
            // The log line is written before the null check, so it appears even when no activity
            // is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
