/*
 * Converts currency prices and pets into game-item models for inventory and shop use. It also
 * provides a voice-time check for rooms and an RGB hex formatter. Items built from a Price are
 * never account bound and always tradable, and their type comes from the currency mapping.
 */
package com.hr.extensions

import com.hr.inventory.ShoppableProvider
import com.hr.models.Amount
import com.hr.models.AnyGameItem
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.GameItemId
import com.hr.models.GameItemType
import com.hr.models.IsAccountBound
import com.hr.models.ItemMetadata
import com.hr.models.Pet
import com.hr.models.Price
import com.hr.models.Room
import com.hr.models.ShoppableGameItem
import com.hr.models.ShoppableName
import com.hr.models.Tradable
import com.hr.models.VoiceEndsAt

val Room.isVoiceActive: Boolean
    get() {
        // voiceEndsAt holds epoch seconds. For example, an end time of 1000 with now at 990 gives
        // 10, which is active; an equal or earlier end time gives zero or less, which is inactive.
        return voiceEndsAt.getAsSecondsTimeIntervalSinceNowInSeconds() > 0
    }

fun VoiceEndsAt.getAsSecondsTimeIntervalSinceNowInSeconds(): Long = value.asSecondsTimeIntervalSinceNowInSeconds

/**
 * The result has no id, text, image or expiry, and no traits; only the type and amount come from
 * the price.
 */
fun Price.toGameItem(): GameItem {
    return AnyGameItem(
        id = null,
        type = currency.toGameItemType(),
        amount = Amount(amount),
        text = null,
        subText = null,
        expiresAt = null,
        image = null,
        isAccountBound = IsAccountBound(false),
        isTradable = Tradable(true),
        itemMetadata = ItemMetadata.NULL,
        petInfo = null,
        traits = emptyList(),
    )
}

/**
 * The arguments are positional, in the same order as Pet.toShoppableGameItem. The item keeps this
 * Price as its price, with an empty id and no pet info, rarity, name or sell price.
 */
fun Price.toShoppableGameItem(): ShoppableGameItem {
    return ShoppableGameItem(
        GameItemId(""),
        currency.toGameItemType(),
        Amount(amount),
        null,
        null,
        null,
        null,
        IsAccountBound(false),
        Tradable(true),
        ItemMetadata.NULL,
        null,
        emptyList(),
        null,
        this,
        null,
        null
    )
}

/**
 * The when is exhaustive, so adding a Currency value fails to compile until it is mapped here.
 */
fun Currency.toGameItemType(): GameItemType {
    return when (this) {
        Currency.Bubbles -> GameItemType.Bubbles
        Currency.Gold -> GameItemType.Gold
        Currency.Grab -> GameItemType.Grab
        Currency.LuckyTokens -> GameItemType.LuckyTokens
        Currency.Energy -> GameItemType.Energy
        Currency.PromoTokens -> GameItemType.PromoTokens
        Currency.RoomBoostTokens -> GameItemType.RoomBoostTokens
        Currency.RoomVoiceTokens -> GameItemType.RoomVoiceTokens
        Currency.PocketCoins -> GameItemType.PocketCoins
        Currency.Cash -> GameItemType.Cash
        Currency.CustomCurrency -> GameItemType.CustomCurrency
    }
}

fun Int.toHexColor(): String {
    // Only the low 24 bits are kept, which drops alpha. For example, 0xFF336699 gives "#336699"
    // and -1 gives "#FFFFFF".
    return String.format("#%06X", 0xFFFFFF and this)
}

fun Pet.toShoppableGameItem(shoppableProvider: ShoppableProvider? = null): ShoppableGameItem {
    return ShoppableGameItem(
        GameItemId(id),
        GameItemType.Pet,
        availableAmount,
        null,
        null,
        null,
        null,
        IsAccountBound(accountBound),
        shoppable.attributes.tradable,
        itemMetadata,
        petInfo,
        petInfo.outfit.mapNotNull {
            // An outfit piece becomes a trait only when a provider is given and knows its clothing
            // id. Without a provider, the trait list is empty.
            shoppableProvider?.getClothingShoppable(it.id.value)?.toItemTrait()
        },
        shoppable.attributes.rarity,
        shoppable.attributes.price,
        ShoppableName(petInfo.name),
        shoppable.attributes.sellPrice
    )
}
