/*
 * Resolves each Strings value to localized text. A when picks the resource id, getParams supplies
 * format arguments, and both go to getHrString.
 */
package com.hr.extensions

import android.content.Context

import com.valritix.android.commonui.extensions.getHrString
import com.hr.models.strings.Strings

import org.cocos2dx.lib.R

fun Strings.getString(context: Context): String {
    // The when is exhaustive, so a new Strings case must be given a resource here before this
    // compiles.
    val stringId = when (this) {
        Strings.Tradable -> R.string.tradable_items
        Strings.AccountBoundItems -> R.string.account_bound_items
        Strings.AccountBoundItemsNonTradableHint -> R.string.non_tradable_account_bound_explanation
        Strings.CurrentlyNotEligible -> R.string.currently_not_eligible
        Strings.CurrentlyNotEligibleUGC -> R.string.not_eligible_items_description
        Strings.CurrentlyNotEligibleMarketplace -> R.string.not_eligible_items_description_marketplace
        is Strings.UsersGrab -> R.string.users_grab
        Strings.EventItems -> R.string.event_items
        Strings.EventItemsHint -> R.string.event_items_hint
        Strings.EventItemsNotTradabileHint -> R.string.non_tradable_event_explanation
        Strings.TipSent -> R.string.tip_sent
        Strings.PocketCoinsYouReceive -> R.string.pocket_coins_you_receive
        Strings.RewardStore -> R.string.reward_store
        Strings.PocketCoinsShopHint -> R.string.pocket_coins_shop_hint
        Strings.VaultPurchaseHint -> R.string.vault_purchase_hint
        Strings.VaultRedeemHint -> R.string.vault_redeem_hint
        Strings.Rooms -> R.string.rooms
        Strings.Friends -> R.string.friends
        Strings.Recents -> R.string.recent
        Strings.SearchResults -> R.string.search_results
        Strings.InvitesSent -> R.string.invites_sent
        Strings.Requests -> R.string.requests
        Strings.GachaHint -> R.string.try_your_luck_drawing_from_one_of_our_grabs
    }
    val stringParams = getParams()

    return context.getHrString(stringId, *stringParams)
}

/**
 * Only UsersGrab yields an argument, and a null name becomes an empty string; every other case
 * formats with no arguments.
 */
fun Strings.getParams() = when (this) {
    is Strings.UsersGrab -> arrayOf<Any>(name.orEmpty())
    else -> emptyArray<Any>()
}
