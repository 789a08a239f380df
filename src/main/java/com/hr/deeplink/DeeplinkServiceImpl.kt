/*
 * Wraps the platform DeeplinkService. URLs it supports are handed to it for routing, and any other
 * URL falls back to an in-app web page unless the caller opts out. startDelayedLinksHandling
 * stores the returned observation token in token, replacing any earlier one.
 */
package com.hr.deeplink

import com.valritix.android.gluecodium.deeplink.DeeplinkService
import com.valritix.android.gluecodium.shared.ObservationToken
import com.hr.models.WebPageRoute
import com.hr.navigation.NavigationModule

class DeeplinkServiceImpl(private val deeplinkService: DeeplinkService) {

    private var token: ObservationToken? = null

    fun startDelayedLinksHandling() {
        token = deeplinkService.startDelayedLinksHandling()
    }

    fun openDeepLink(
        deepLinkUrl: String,
        shouldIgnoreRouteToWeb: Boolean = false,
        callback: (Boolean) -> Unit = {}
    ) {
        // The bare room link is ignored
        if (deepLinkUrl == "https://links.example/room") return
        // The callback is only passed on for supported URLs; on the early return and on the web
        // fallback it is never called.
        if (deeplinkService.supportsDeeplink(deepLinkUrl)) {
            deeplinkService.openDeeplink(
                deepLinkUrl,
                { success: Boolean ->
                    callback(success)
                }
            )
        } else if (shouldIgnoreRouteToWeb.not()) {
            NavigationModule.router().push(WebPageRoute(url = deepLinkUrl))
        }
    }

    companion object
}
