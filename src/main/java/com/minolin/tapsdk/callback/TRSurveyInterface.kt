/*
 * Exposes two JavaScript-callable methods: one decodes an offer-navigation JSON payload and hands
 * its URL to the constructor callback, the other forwards a message to sdkMessageReceived through
 * MinoLin.orchestrator.
 */
package com.minolin.tapsdk.callback

import android.webkit.JavascriptInterface
import com.minolin.tapsdk.MinoLin
import kotlinx.serialization.json.Json
import org.json.JSONObject

internal class TRSurveyInterface(
    private val offerNavigationCallback: (String) -> Unit
) {

    @JavascriptInterface
    fun onHandleOfferNavigation(payload: String?) {
        val json = Json {
            // Skipping unknown keys lets payloads with extra fields still decode.
            ignoreUnknownKeys = true
        }
        if (payload == null) return

        val surveyPayload = try {
            json.decodeFromString<TROfferNavigationPayload?>(payload)
        } catch (e: IllegalArgumentException) {
            return
        }

        // A JSON null payload or missing offer_url invokes no callback.
        surveyPayload?.offerUrl?.let {
            offerNavigationCallback.invoke(it)
        }
    }

    @JavascriptInterface
    fun onSurveyWallMessage(message: String?) {
        // Nothing is sent if the message or orchestrator is null.
        if (message != null) {
            // Pass the message as a properly quoted JS string literal
            MinoLin.orchestrator?.evaluateJavascript("sdkMessageReceived(${JSONObject.quote(message)})")
        }
    }
}
