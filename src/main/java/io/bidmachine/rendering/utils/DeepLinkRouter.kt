/*
 * Routes deep links and URLs either to one of several processors or to a default handler when no
 * processor claims the URI. Two processors are built at init around one shared navigator. routeUri
 * walks them, then an intent processor, in a fixed order. openUrl and openWithSecondary each go
 * straight to a single processor. sendGetRequest sends a request without reporting a result.
 */
package io.bidmachine.rendering.utils

import android.content.Context
import android.net.Uri
import io.bidmachine.iab.mraid.MraidNavigator
import io.bidmachine.rendering.RenderingServices
import io.bidmachine.rendering.internal.BrowserLauncher
import io.bidmachine.rendering.internal.DefaultDeepLinkHandler
import io.bidmachine.rendering.internal.deeplinkprocessor.BrowserDeepLinkProcessor
import io.bidmachine.rendering.internal.deeplinkprocessor.DeepLinkProcessor
import io.bidmachine.rendering.internal.deeplinkprocessor.IntentDeepLinkProcessor
import io.bidmachine.rendering.internal.deeplinkprocessor.StoreDeepLinkProcessor
import io.bidmachine.util.FlagValue
import io.bidmachine.util.ResultCallback
import io.bidmachine.util.UrlParser
import io.bidmachine.util.sanitizeUrl
import network.HttpMethod2
import network.HttpRequestBuilder2

/**
 * Shared routing utility for opening deep links and URLs.
 *
 * URIs are passed to the first processor that can handle them,
 * falling back to the default handler.
 */
object DeepLinkRouter {

    private val defaultHandler = DefaultDeepLinkHandler()

    private val primaryProcessor: DeepLinkProcessor

    private val secondaryProcessor: DeepLinkProcessor

    init {
        // Both processors share one navigator
        val navigator = MraidNavigator()
        // Receives the same default handler instance that openWithDefault and the routeUri
        // fallback use.
        primaryProcessor = StoreDeepLinkProcessor(navigator, defaultHandler)
        secondaryProcessor = BrowserDeepLinkProcessor(navigator, BrowserLauncher())
    }

    /**
     * Must stay below the init block because initializers run in declaration order, and the two
     * processors are only assigned there. The order in this list is the priority order that
     * routeUri follows.
     */
    private val processors: List<DeepLinkProcessor> = listOf(
        primaryProcessor,
        secondaryProcessor,
        IntentDeepLinkProcessor()
    )

    @JvmStatic
    fun openWithDefault(context: Context, uri: Uri, callback: ResultCallback<FlagValue>?) {
        defaultHandler.open(context, uri, callback)
    }

    @JvmStatic
    fun openUrl(context: Context, url: String, callback: ResultCallback<FlagValue>?) {
        // Skips canHandle and the rest of the chain, so the URL always goes to the store
        // processor.
        primaryProcessor.handleUrl(context, url, callback)
    }

    @JvmStatic
    fun routeUri(context: Context, uri: Uri, callback: ResultCallback<FlagValue>?) {
        // Try processors in order
        for (proc in processors) {
            // The first processor that claims the URI handles it and the method returns, so at
            // most one processor runs. If none claims it, the default handler below gets the URI.
            if (proc.canHandle(uri)) {
                proc.handle(context, uri, callback)
                return
            }
        }
        // Fallback
        openWithDefault(context, uri, callback)
    }

    @JvmStatic
    fun routeUrl(context: Context, url: String, callback: ResultCallback<FlagValue>?) {
        // The string is first parsed by UrlParser and then follows routeUri's processor order.
        routeUri(context, UrlParser.parseUri(url), callback)
    }

    @JvmStatic
    fun openWithSecondary(context: Context, url: String, callback: ResultCallback<FlagValue>?) {
        secondaryProcessor.handleUrl(context = context, url, callback = callback)
    }

    @JvmStatic
    fun sendGetRequest(s: String?) {
        val url = s.sanitizeUrl()
        // Nothing is sent when sanitizing yields null or an empty string. The request gets no
        // callback, so this method never sees its outcome.
        if (!url.isNullOrEmpty()) {
            HttpRequestBuilder2(url = url, method = HttpMethod2.Get)
                .setExecutor(RenderingServices.getNetworkExecutor())
                .execute()
        }
    }
}
