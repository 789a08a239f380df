/*
 * Turns game items into display strings and answers a few UI questions about them, for both the
 * shared GameItem model and the inbox GameItemModel, which have parallel but separate code paths.
 * Name lookup follows a fixed order: explicit text first, then a name carried by the item (a
 * shoppable name or descriptor name), then a string resource chosen by item type. The "with
 * amount" variants use plural resources so the count and the noun agree. Custom currency names
 * come from the bridge's custom currency service instead of resources. Separate helpers pick a
 * hint icon and description for some types, decide amount and picker visibility, and build a
 * GameItemKey from inbox item metadata.
 */
package com.valritix.android.featurecommon.extensions

import android.content.Context
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.getHrPlural
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.utils.TextUtils
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.GameItem
import com.hr.models.GameItemKey
import com.hr.models.GameItemType
import com.hr.models.ItemMetadataKey
import com.hr.models.ShoppableGameItem
import java.util.Locale
import org.cocos2dx.lib.R
import com.valritix.android.jmodel.inbox.model.GameItemType as InboxGameItemType

fun GameItem.dialogDisplayName(context: Context): String {
    // Clothing and Emote never show a count here, and neither does any item with exactly one unit;
    // e.g. 5 Gold goes to the x_amount_name branch, while 5 Clothing or 1 Gold gives the bare
    // name.
    return if (type == GameItemType.Clothing || type == GameItemType.Emote || amount.value == 1){
        displayName(context)
    }else{
        context.getHrString(R.string.x_amount_name, amount.getAsGroupedToThousands(), displayName(context))
    }
}

fun GameItem.displayName(context: Context, shouldDisplayWithAmount: Boolean = false): String{
    // Non-null text overrides everything, including the amount formatting, so
    // shouldDisplayWithAmount has no effect once text is set.
    return text?.value ?: run {
        if (shouldDisplayWithAmount) {
            when(type){
                // Each plural branch passes amount as the quantity that selects the plural form
                // and the grouped amount as the displayed number.
                GameItemType.Gold -> context.getHrPlural(R.plurals.num_gold, amount, amount.getAsGroupedToThousands())
                GameItemType.Bubbles -> context.getHrPlural(R.plurals.num_bubbles, amount, amount.getAsGroupedToThousands())
                GameItemType.EventTicket -> context.getHrPlural(R.plurals.num_tickets, amount, amount.getAsGroupedToThousands())
                GameItemType.LuckyTokens -> context.getHrPlural(R.plurals.num_lucky_tokens, amount, amount.getAsGroupedToThousands())
                GameItemType.Chips -> context.getHrPlural(R.plurals.num_chips, amount, amount.getAsGroupedToThousands())
                GameItemType.Grab -> context.getHrPlural(R.plurals.num_spin_tokens, amount, amount.getAsGroupedToThousands())
                GameItemType.SpecificGrab -> context.getHrPlural(R.plurals.num_extra_spins, amount, amount.getAsGroupedToThousands())
                GameItemType.Xp -> context.getHrPlural(R.plurals.num_xp, amount, amount.getAsGroupedToThousands())
                // A gift pack without an id gets an empty string in place of the capitalized id,
                // not a failure.
                GameItemType.GiftPack -> context.getHrString(R.string.crew_gift_amount, amount.value, id?.value?.capitalize(Locale.getDefault()) ?: "")
                // The nested call uses the default false flag, so the name comes from the
                // shoppable name or from the else branch of the name-only when; a plain
                // Collectible or Emote with no text therefore gets an empty name after its amount.
                GameItemType.Collectible, GameItemType.Emote -> context.resources.getString(R.string.amount_name_format, amount.value, displayName(context))
                GameItemType.PromoTokens -> context.getHrPlural(R.plurals.num_promo_tokens, amount, amount.getAsGroupedToThousands())
                GameItemType.RoomBoostTokens -> context.getHrPlural(R.plurals.num_room_boost_tokens, amount, amount.getAsGroupedToThousands())
                GameItemType.RoomVoiceTokens -> context.getHrPlural(R.plurals.num_voice_tokens, amount, amount.getAsGroupedToThousands())
                GameItemType.PocketCoins -> context.getHrPlural(R.plurals.num_pocket_coins, amount, amount.getAsGroupedToThousands())
                // Cash is the only type whose number goes through the USD balance formatter
                // instead of thousand grouping.
                GameItemType.Cash -> context.getHrString(R.string.cash_amount, TextUtils.formatUsdBalance(amount.value))
                // A missing id is looked up as an empty string, which yields whatever the service
                // returns for it, or an empty name.
                GameItemType.CustomCurrency -> context.getHrString(R.string.amount_name, amount.getAsGroupedToThousands(), getCustomCurrencyName(id?.value ?: ""))
                else -> context.resources.getHrString(R.string.x_amount_name, amount.getAsGroupedToThousands(), displayName(context))
            }
        } else {
            // A shoppable item's own name wins over the type-based strings; any other GameItem
            // goes straight to the type switch.
            val shoppable = this as? ShoppableGameItem
            shoppable?.name?.value ?: when (type) {
                GameItemType.Gold -> context.getHrString(R.string.gold)
                GameItemType.Bubbles -> context.getHrString(R.string.bubbles)
                GameItemType.EventTicket -> context.getHrString(R.string.tickets)
                GameItemType.LuckyTokens -> context.getHrString(R.string.lucky_tokens)
                GameItemType.Chips -> context.getHrString(R.string.chips)
                GameItemType.Grab -> context.getHrString(R.string.spin_tokens)
                GameItemType.SpecificGrab -> context.getHrString(R.string.extra_spin)
                GameItemType.Xp -> context.getHrString(R.string.xp)
                GameItemType.GiftPack -> context.getHrString(R.string.crew_gift, id?.value?.capitalize(Locale.getDefault()) ?: "")
                GameItemType.PromoTokens -> context.getHrString(R.string.promo_tokens)
                GameItemType.RoomBoostTokens -> context.getHrString(R.string.room_boost_tokens)
                GameItemType.RoomVoiceTokens -> context.getHrString(R.string.voice_tokens)
                GameItemType.PocketCoins -> context.getHrString(R.string.pocket_coins)
                GameItemType.Cash -> context.getHrString(R.string.cash)
                // Types not listed here, such as Furniture, Clothing, Collectible and Emote, fall
                // to the else branch and get an empty string unless text or a shoppable name was
                // set.
                GameItemType.CustomCurrency -> getCustomCurrencyName(id?.value ?: "")
                else -> ""
            }
        }
    }
}

/**
 * An unknown id or a descriptor without a name gives an empty string.
 */
fun getCustomCurrencyName(id: String): String {
    // The service is asked again on every call; nothing is cached in this function.
    return BridgeModule.customCurrencyService().getCustomCurrencyDescriptor(id)?.name ?: ""
}

/**
 * Types in amountGameItemTypes show an amount even at 1, while others need more than 1; e.g. 1
 * Gold is true, 1 Furniture is false and 2 Furniture is true. Chips and SpecificGrab are not in
 * the set, so 1 of either is false.
 */
val GameItem.canShowAmount: Boolean
    get() = amount.value > 1 || amountGameItemTypes.contains(type)

/**
 * Only Furniture and Collectible qualify; every other type, including currencies, is false.
 */
val GameItem.canShowQuantityPicker: Boolean
    get() = type == GameItemType.Furniture || type == GameItemType.Collectible


/**
 * This excludes the same two types that dialogDisplayName never shows a count for.
 */
val GameItem.hasAlterItemCell: Boolean
    get() = type != GameItemType.Clothing && type != GameItemType.Emote

/**
 * A top-level private set built once and read only by canShowAmount.
 */
private val amountGameItemTypes = setOf(GameItemType.Gold, GameItemType.Bubbles, GameItemType.EventTicket, GameItemType.LuckyTokens, GameItemType.Grab, GameItemType.Xp,
        GameItemType.Collectible, GameItemType.PromoTokens, GameItemType.RoomBoostTokens, GameItemType.RoomVoiceTokens, GameItemType.PocketCoins, GameItemType.Cash, GameItemType.CustomCurrency)

/**
 * Unlike GameItem.displayName, the flag comes first and has no default, and an empty text counts
 * as absent rather than only a null one.
 */
fun GameItemModel.displayName(shouldDisplayWithAmount: Boolean, context: Context): String {
    return if (text.isNotEmpty()) {
        text
    } else if (shouldDisplayWithAmount) {
        getDisplayNameWithAmount(context)
    }else{
        name(context)
    }
}

/**
 * This mirrors the GameItem amount switch, but amount is passed as a plain number, and the
 * fallback name comes from name(context) instead of a shoppable name.
 */
private fun GameItemModel.getDisplayNameWithAmount(context: Context): String {
    return when (type) {
        InboxGameItemType.GameItemType_Gold -> context.getHrPlural(R.plurals.num_gold, amount, amount.getAsGroupedToThousands())
        InboxGameItemType.GameItemType_Bubbles -> context.getHrPlural(R.plurals.num_bubbles, amount, amount.getAsGroupedToThousands())
        InboxGameItemType.GameItemType_EventTicket -> context.getHrPlural(R.plurals.num_tickets, amount, amount.getAsGroupedToThousands())
        InboxGameItemType.GameItemType_LuckyTokens -> context.getHrPlural(R.plurals.num_lucky_tokens, amount, amount.getAsGroupedToThousands())
        InboxGameItemType.GameItemType_Chips -> context.getHrPlural(R.plurals.num_chips, amount, amount.getAsGroupedToThousands())
        InboxGameItemType.GameItemType_Grab -> context.getHrPlural(R.plurals.num_spin_tokens, amount, amount.getAsGroupedToThousands())
        InboxGameItemType.GameItemType_SpecificGrab -> context.getHrPlural(R.plurals.num_extra_spins, amount, amount.getAsGroupedToThousands())
        InboxGameItemType.GameItemType_PromoTokens -> context.getHrPlural(R.plurals.num_promo_tokens, amount, amount.getAsGroupedToThousands())
        InboxGameItemType.GameItemType_RoomBoostTokens -> context.getHrPlural(R.plurals.num_room_boost_tokens, amount, amount.getAsGroupedToThousands())
        InboxGameItemType.GameItemType_RoomVoiceTokens -> context.getHrPlural(R.plurals.num_voice_tokens, amount, amount.getAsGroupedToThousands())
        InboxGameItemType.GameItemType_Xp -> context.getHrPlural(R.plurals.num_xp, amount, amount.getAsGroupedToThousands())
        // The GiftPack id is capitalized without a locale argument here, while the GameItem
        // version passes the default locale.
        InboxGameItemType.GameItemType_GiftPack -> context.resources.getHrString(R.string.crew_gift_amount, amount, gameItemId.capitalize())
        InboxGameItemType.GameItemType_Collectible,
        InboxGameItemType.GameItemType_Emote -> context.resources.getString(R.string.x_amount_name_format, amount, name(context))
        InboxGameItemType.GameItemType_PocketCoins -> context.getHrPlural(R.plurals.num_pocket_coins, amount, amount.getAsGroupedToThousands())
        InboxGameItemType.GameItemType_Cash -> context.getHrString(R.string.cash_amount, TextUtils.formatUsdBalance(amount))
        // Custom currency uses name(context), so a non-empty descriptorName wins before the bridge
        // service is asked.
        InboxGameItemType.GameItemType_CustomCurrency -> context.getHrString(R.string.amount_name, amount.getAsGroupedToThousands(), name(context))
        else -> context.getHrString(R.string.x_amount_name, amount.getAsGroupedToThousands(), name(context))
    }
}

/**
 * A non-empty descriptorName wins; otherwise the type picks a resource, and types with no branch,
 * such as Collectible and Emote, give an empty string.
 */
fun GameItemModel.name(context: Context): String {
    return if (descriptorName.isNotEmpty()) {
        descriptorName
    } else {
        when (type) {
            InboxGameItemType.GameItemType_Gold -> context.resources.getString(R.string.gold)
            InboxGameItemType.GameItemType_Bubbles -> context.resources.getString(R.string.bubbles)
            InboxGameItemType.GameItemType_EventTicket -> context.resources.getString(R.string.tickets)
            InboxGameItemType.GameItemType_LuckyTokens -> context.resources.getString(R.string.lucky_tokens)
            InboxGameItemType.GameItemType_Chips -> context.resources.getString(R.string.chips)
            InboxGameItemType.GameItemType_Grab -> context.resources.getString(R.string.spin_tokens)
            InboxGameItemType.GameItemType_SpecificGrab -> context.resources.getString(R.string.extra_spin)
            InboxGameItemType.GameItemType_PromoTokens -> context.resources.getString(R.string.promo_tokens)
            InboxGameItemType.GameItemType_RoomBoostTokens -> context.resources.getString(R.string.room_boost_tokens)
            InboxGameItemType.GameItemType_RoomVoiceTokens -> context.resources.getString(R.string.voice_tokens)
            InboxGameItemType.GameItemType_Xp -> context.resources.getString(R.string.xp)
            InboxGameItemType.GameItemType_GiftPack -> context.resources.getHrString(R.string.crew_gift, gameItemId.capitalize())
            InboxGameItemType.GameItemType_PocketCoins -> context.resources.getHrString(R.string.pocket_coins)
            InboxGameItemType.GameItemType_Cash -> context.resources.getHrString(R.string.cash)
            // The item id doubles as the custom currency id for the service lookup.
            InboxGameItemType.GameItemType_CustomCurrency -> getCustomCurrencyName(gameItemId)
            else -> ""
        }
    }
}

// A hint exists only for types that have both an icon and a description
fun GameItem.getHint(): GameItemHint? {
    // Icon and description are chosen by two separate switches on the same type, so a new type
    // needs an entry in both; with only one, the result stays null. E.g. Grab gives gacha_single
    // with spin_token_hint, while Gold stops at the first null and the description switch never
    // runs.
    return when (type) {
        GameItemType.Grab -> R.drawable.gacha_single
        GameItemType.PromoTokens -> R.drawable.promo_tokens_single
        GameItemType.RoomBoostTokens -> R.drawable.room_boost_single
        GameItemType.RoomVoiceTokens -> R.drawable.voice_token_single
        GameItemType.PocketCoins -> R.drawable.pocket_coins_single
        else -> null
    }?.let {icon ->
        when (type) {
            GameItemType.Grab -> R.string.spin_token_hint
            GameItemType.PromoTokens -> R.string.promo_token_description
            GameItemType.RoomBoostTokens -> R.string.room_boost_tokens_explanation
            GameItemType.RoomVoiceTokens -> R.string.room_voice_tokens_explanation
            GameItemType.PocketCoins -> R.string.pocket_coins_description
            else -> null
        }?.let { description ->
            GameItemHint(icon, description)
        }
    }
}

/**
 * Each metadata part gives a null or false field when it is absent; e.g. an item with only
 * template metadata gets a null stackId, true for the template flag, and a null token id and
 * contract.
 */
fun GameItemModel.gameItemKey(): GameItemKey {
    return GameItemKey(
        gameItemId,
        isAccountBound(),
            ItemMetadataKey(
                itemMetadata.nfiItemMetadata?.stackId,
                itemMetadata.nfiTemplateMetadata != null,
                itemMetadata.nftOutfitMetadata?.tokenId,
                itemMetadata.nftOutfitMetadata?.contract)
    )
}
