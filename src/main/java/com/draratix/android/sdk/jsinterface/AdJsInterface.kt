package com.draratix.android.sdk.jsinterface

import android.webkit.JavascriptInterface
import com.draratix.android.sdk.webview.JsMessageHandler
import com.draratix.android.sdk.webview.WebViewMessenger

/**
 * The AdJsInterface defines the functions callable from JavaScript when rendering an Ad.
 */
class AdJsInterface(onJSMessageHandler: JsMessageHandler) {
    /**
     * Every call below forwards a message name and an optional string payload to this messenger,
     * with nothing checked here.
     */
    private val sender: WebViewMessenger = onJSMessageHandler

    /**
     * Forwards an abort message from the ad content.
     *
     * @param context a string with information on the abort trampoline.
     */
    @JavascriptInterface
    fun abort(context: String) {
        // The message name is the same as the method name; the receiving side relies on these
        // exact strings.
        sender.send("abort", context)
    }

    /**
     * Notifies the SDK that a user has completed an ad.
     */
    @JavascriptInterface
    fun adDidComplete() {
        // Calls without arguments send a null payload.
        sender.send("adDidComplete", null)
    }

    /**
     * Forwards an audio event such as muting or unmuting.
     */
    @JavascriptInterface
    fun audioEvent(event: String) {
        sender.send("audioEvent", event)
    }

    /**
     * Invoked when a user closes an ad.
     */
    @JavascriptInterface
    fun closeAd() {
        sender.send("closeAd", null)
    }

    @JavascriptInterface
    fun endOMSession() {
        sender.send("endOMSession", null)
    }

    /**
     * Sent once the ad renders and is viewable.
     */
    @JavascriptInterface
    fun pageReady() {
        sender.send("pageReady", null)
    }

    /**
     * Sent once the final impression / payout request is complete.
     */
    @JavascriptInterface
    fun payoutComplete() {
        sender.send("payoutComplete", null)
    }

    /**
     * Forwards a request to present a dialog, described as a JSON string.
     */
    @JavascriptInterface
    fun presentDialog(presentDialogJsonString: String) {
        sender.send("presentDialog", presentDialogJsonString)
    }

    /**
     * Control whether an ad is closable or not
     */
    @JavascriptInterface
    fun setClosable(closable: Boolean) {
        // Booleans go out as "true" or "false" because the payload is a String.
        sender.send("setClosable", closable.toString())
    }

    @JavascriptInterface
    fun setNativeAdConfiguration(data: String) {
        // The configuration string is passed through unparsed.
        sender.send("setNativeAdConfiguration", data)
    }

    @JavascriptInterface
    fun setRecoveryPostParameters(params: String) {
        sender.send("setRecoveryPostParameters", params)
    }

    /**
     * Instructs the native code to record that a trampoline occurred.
     */
    @JavascriptInterface
    fun setTrampoline(trampoline: String) {
        sender.send("setTrampoline", trampoline)
    }

    @JavascriptInterface
    fun startOMSession(sessionData: String) {
        // The session data is forwarded without being read or checked.
        sender.send("startOMSession", sessionData)
    }

    /**
     * Starts web traffic, described as a JSON string.
     */
    @JavascriptInterface
    fun startWebtraffic(webTrafficJsonString: String) {
        // The JSON is not parsed or checked here.
        sender.send("startWebtraffic", webTrafficJsonString)
    }

}
