/*
 * Describes where room navigation should go: an optional room address, an optional deep link URL
 * and an enter-as-player flag, with value equality over all three fields.
 */
package com.valritix.android.bridge.request

import com.valritix.android.jmodel.room.model.RoomAddressModel

class RoomRoutingRequest(val roomAddressModel: RoomAddressModel?, val deepLinkUrl: String? = null, val asPlayer: Boolean = false) {
    companion object {
        /**
         * Has a null address, a null link and asPlayer false. Since equals compares fields, any
         * request built with those same values equals EMPTY.
         */
        val EMPTY = RoomRoutingRequest(null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomRoutingRequest) return false

        if (roomAddressModel != other.roomAddressModel) return false
        if (deepLinkUrl != other.deepLinkUrl) return false
        if (asPlayer != other.asPlayer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomAddressModel?.hashCode() ?: 0
        result = 31 * result + (deepLinkUrl?.hashCode() ?: 0)
        // Adds 1 or 0 for the flag, so requests that are equal under equals always hash alike.
        result = 31 * result + (if (asPlayer) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "RoomRoutingRequest(roomAddressModel=$roomAddressModel, deepLinkUrl=$deepLinkUrl, asPlayer=$asPlayer)"
    }


}
