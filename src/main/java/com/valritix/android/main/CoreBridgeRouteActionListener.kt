/*
 * Callback that forwards each route action it receives to the given MainActivity's onRouteAction.
 */
package com.valritix.android.main

import com.valritix.android.commonui.route.RouteAction

class CoreBridgeRouteActionListener(
        val receiver: MainActivity
) : (RouteAction) -> Unit {

    override fun invoke(routeAction: RouteAction) {
        receiver.onRouteAction(routeAction)
    }
}
