/*
 * Defines a closed set of keys for user-facing text. Every member except UsersGrab is a singleton
 * object, so those keys compare by identity. UsersGrab is a class whose instances compare by their
 * name. Because the class is sealed, a when over Strings can list every case without an else
 * branch.
 */
package com.hr.models.strings

sealed class Strings {
    object RewardStore : Strings()
    object AccountBoundItems : Strings()
    object AccountBoundItemsNonTradableHint : Strings()
    object CurrentlyNotEligibleMarketplace : Strings()
    object CurrentlyNotEligibleUGC : Strings()
    object CurrentlyNotEligible : Strings()
    class UsersGrab protected constructor() : Strings() {
        /**
         * The setter is private, so code outside UsersGrab can read name but cannot change it.
         */
        var name: String? = null
            private set

        /**
         * Instances are equal when their names match, and two null names also count as a match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UsersGrab) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return name!!.hashCode()
        }

        override fun toString(): String {
            return "UsersGrab(name=$name)"
        }
    }
    object GachaHint : Strings()
    object Tradable : Strings()
    object VaultPurchaseHint : Strings()
    object VaultRedeemHint : Strings()
    object InvitesSent : Strings()
    object Friends : Strings()
    object Rooms : Strings()
    object Requests : Strings()
    object Recents : Strings()
    object TipSent : Strings()
    object PocketCoinsShopHint : Strings()
    object PocketCoinsYouReceive : Strings()
    object SearchResults : Strings()
    object EventItems : Strings()
    object EventItemsHint : Strings()
    object EventItemsNotTradabileHint : Strings()
}
