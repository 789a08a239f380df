/*
 * Predicate that passes every routing request except the shared EMPTY instance, compared with
 * equals.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.request.RoomRoutingRequest

internal object NotEmptyRoomRoutingFilter : (RoomRoutingRequest) -> Boolean {
    override fun invoke(it: RoomRoutingRequest): Boolean = it != RoomRoutingRequest.EMPTY
}
