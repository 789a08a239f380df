/*
 * Sends a POST request for campaign details for a list of campaign tokens and reports every early
 * failure to the listener instead of throwing. Because the class is a no-argument function, it can
 * be handed to an initializer and run once setup finishes. It checks initialization first and
 * rejects an empty token list. It then builds headers, a language-specific URL and a JSON body,
 * and hands the response to CampaignResponseHandler.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.AppInfoUtils
import io.privonor.sdk.studio.PlaytimeStudioException
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

internal class CampaignDetailsFetcher(private val tokens: List<String>, private val options: PlaytimeOptions, private val callback: CampaignResponseListener): () -> Unit {
    override fun invoke() {
        val backend = ServiceLocator.defaultService
        val tokens = tokens
        val params = options.params
        val callback = callback
        val context = ServiceLocator.appContext

        try {
            // This runs before any request is built; a PlaytimeErrorException here is wrapped and
            // reported, and nothing is sent.
            backend.verifyInitialized(context)
        } catch (e: PlaytimeErrorException) {
            callback.onCampaignsReceivedError(PlaytimeCampaignResponseError(e))
            return
        }
        val appSearchAllowed = AppInfoUtils.canSearchApps(context)
        // An empty list yields a MISSING_TOKEN error rather than a request with an empty Tokens
        // array.
        if (tokens.isEmpty()) {
            callback.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeStudioException.Errors.MISSING_TOKEN.getThrowable()
                )
            )
            return
        }
        val headers = backend.buildHeaders(params, appSearchAllowed, false)
        // The path carries the SDK key and the default locale's language code, for example "en",
        // so the response language follows the device setting.
        val url = "https://prod.api-host.example/" + String.format(
            "v1/studio-sdk/sdk/%s/language/%s/campaign-details",
            backend.sdkKey,
            Locale.getDefault().language
        )
        val json = JSONObject()
        val tokensArray = JSONArray()
        for (token in tokens) {
            tokensArray.put(token)
        }
        // For example, tokens a and b become the body {"Tokens":["a","b"]}.
        json.put("Tokens", tokensArray)

        val preferenceProvider = backend.buildPreferenceMap(context, null)
        val body = json.toString()

        val request = HttpRequest("POST", url, preferenceProvider, headers)
        request.body = body


        backend.sendRequest(
            request,
            true,
            CampaignResponseHandler(callback, context)
        )
    }
}
