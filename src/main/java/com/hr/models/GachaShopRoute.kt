/*
 * Route to the gacha shop for one gacha id, allowing the HUD to be hidden; equality and hashing
 * depend only on gachaId.
 */
package com.hr.models

class GachaShopRoute(val gachaId: String) : AppRoute(allowsHideHud = true) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GachaShopRoute) return false

        if (gachaId != other.gachaId) return false

        return true
    }

    override fun hashCode(): Int {
        return gachaId.hashCode()
    }

    override fun toString(): String {
        return "GachaShopRoute(gachaId=$gachaId)"
    }
}
