/*
 * Turns a fragment into a plain function value by forwarding every route action to onRouteAction.
 */
package com.valritix.android.featureroom.room_overlay

import com.valritix.android.commonui.route.RouteAction

internal class RoomOverlayRouteActionHandler(private val fragment: RoomOverlayFragment) : (RouteAction) -> Unit {
    override fun invoke(routeAction: RouteAction) = fragment.onRouteAction(routeAction)
}
