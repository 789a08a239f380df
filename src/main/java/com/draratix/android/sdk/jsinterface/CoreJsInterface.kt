package com.draratix.android.sdk.jsinterface

import android.webkit.JavascriptInterface
import com.draratix.android.sdk.webview.JsMessageHandler
import com.draratix.android.sdk.webview.WebViewMessenger
import org.json.JSONObject

/**
 * The CoreJsInterface defines the functions callable from JavaScript.
 */
class CoreJsInterface(onJSMessageHandler: JsMessageHandler) {
    /**
     * Like AdJsInterface, each call becomes a named message with an optional string payload.
     */
    private val sender: WebViewMessenger = onJSMessageHandler

    /**
     * This method can be invoked to close a video or display ad trampoline.
     */
    @JavascriptInterface
    fun close() {
        sender.send("close", null)
    }

    @JavascriptInterface
    fun createCalendarEvent(params: String) {
        sender.send("createCalendarEvent", params)
    }

    /**
     * Forwards a request to open the given url.
     */
    @JavascriptInterface
    fun open(url: String) {
        sender.send("open", url)
    }

    /**
     * Used for playing a video
     * @param url - the url to send to the native layer
     */
    @JavascriptInterface
    fun playVideo(url: String) {
        sender.send("playVideo", url)
    }

    @JavascriptInterface
    fun setOrientationProperties(allowOrientationChange: Boolean, forceOrientation: String) {
        // forceOrientation is sent under the key "forceOrientationChange", which differs from the
        // parameter name; for example (true, "portrait") gives
        // {"allowOrientationChange":"true","forceOrientationChange":"portrait"}.
        val orientationProperties = mapOf(
            "allowOrientationChange" to allowOrientationChange.toString(),
            "forceOrientationChange" to forceOrientation
        )
        sender.send("setOrientationProperties", JSONObject(orientationProperties).toString())
    }

    @JavascriptInterface
    fun storePicture(uri: String) {
        sender.send("storePicture", uri)
    }

    /**
     * Set closable mode for the player
     * @param closable - boolean to indicate whether the player is closable or not
     */
    @JavascriptInterface
    fun useCustomClose(closable: Boolean) {
        // The flag is sent as the string "true" or "false".
        sender.send("useCustomClose", closable.toString())
    }

}
