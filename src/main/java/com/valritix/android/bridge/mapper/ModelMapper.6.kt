package com.valritix.android.bridge.mapper

import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.EventBridge
import com.valritix.android.gluecodium.dailyvideos.GetDailyVideoRewardsResponse
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.toBridge
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.jmodel.inbox.model.ItemTraitModel
import com.valritix.android.jmodel.inbox.model.NfiItemMetadataModel
import com.valritix.android.jmodel.inbox.model.NfiTemplateMetadataModel
import com.valritix.android.jmodel.inbox.model.NftOutfitMetadataModel
import com.valritix.android.jmodel.inbox.model.toBridge
import com.hr.inventory.ShoppableProvider
import com.hr.models.AnyGameItem
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.GameItemId
import com.hr.models.GameItemType
import com.hr.models.Price
import com.hr.models.ReactionType
import com.hr.models.Shoppable
import com.hr.models.ShoppableGameItem
import com.hr.models.crew.CrewEventDetails
import com.hr.models.shop.DailyVideoRewardsInfo
import fbs.item.CurrencyCost
import fbs.item.ItemMetadata
import fbs.item.NFIItemMetadata
import fbs.item.NFITemplateMetadata
import fbs.item.NFTMetadata
import fbs.networking.socket.event.GetCrewEventDetailsResponse
import java.util.concurrent.TimeUnit

fun ItemMetadata.toBridge(): ItemMetadataModel = ItemMetadataModel(
        nfiMetadata()?.toBridge(),
        nfiTemplateMetadata()?.toBridge(),
        nftMetadata()?.toBridge()
)

fun NFITemplateMetadata.toBridge(): NfiTemplateMetadataModel = NfiTemplateMetadataModel()

fun NFIItemMetadata.toBridge(): NfiItemMetadataModel = NfiItemMetadataModel(stackId(), itemNumber().toInt())

fun NFTMetadata.toBridge(): NftOutfitMetadataModel = NftOutfitMetadataModel(tokenId(), contract())

/**
 * Fills in cost, rarity, name and tradability from the native descriptors
 * unless all of them are already set.
 */
fun appendDescriptorData(gameItemModel: GameItemModel): GameItemModel {
    return with(gameItemModel) {
        // Only a fully filled model skips the lookups; a single missing field makes every field
        // below be overwritten from the descriptor. Cost is checked by identity against the EMPTY
        // instance, so an equal but separate empty cost counts as set.
        if (cost !== CurrencyModel.EMPTY &&
                rarity != ItemRarityType.ItemRarity_None &&
                descriptorName.isNotEmpty()) {
            // This early return leaves the whole function, not just the with block.
            return this
        }
        when (type) {
            com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Clothing -> {
                // When no descriptor is found, the model comes back with its fields unchanged.
                DescriptorBridge.nativeClothingDescriptorWithId(gameItemId)?.let { descriptor ->
                    cost = descriptor.shopAttributes.cost ?: CurrencyModel.EMPTY
                    rarity = descriptor.shopAttributes.itemRarity
                    descriptorName = descriptor.name
                    updateTradability(descriptor.shopAttributes.tradable)
                }
                this
            }
            com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Furniture -> {
                DescriptorBridge.nativeFurnitureDescriptorWithId(gameItemId)?.let { descriptor ->
                    rarity = descriptor.shopAttributes.itemRarity
                    descriptorName = descriptor.name
                    // Furniture reads cost from shopAttributesModel, while rarity and tradability
                    // come from shopAttributes.
                    cost = descriptor.shopAttributesModel.cost ?: CurrencyModel.EMPTY
                    updateTradability(descriptor.shopAttributes.tradable)
                }
                this
            }
            com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Collectible -> {
                EventBridge.nativeCollectibleWithId(gameItemId)?.let { collectible ->
                    rarity = collectible.shopAttributesModel.itemRarity
                    descriptorName = collectible.name
                    cost = collectible.shopAttributesModel.cost ?: CurrencyModel.EMPTY
                    updateTradability(collectible.shopAttributesModel.tradable)
                }
                this
            }
            com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Emote -> {
                DescriptorBridge.nativeEmoteDescriptorWithId(gameItemId)?.let { descriptor ->
                    rarity = descriptor.shopAttributes.itemRarity
                    descriptorName = descriptor.name
                    cost = descriptor.shopAttributes.cost ?: CurrencyModel.EMPTY
                    updateTradability(descriptor.shopAttributes.tradable)
                    // Emote is the only branch that returns a copy, so that a non-empty descriptor
                    // image replaces the item's own. The properties set above are copied into it
                    // because they are assigned on the original first.
                    copy(imageUrl = descriptor.imageUrl.takeIf { it.isNotEmpty() } ?: imageUrl)
                } ?: this
            }
            com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Pet -> {
                DescriptorBridge.nativePetDescriptorWithId(gameItemId)?.let { descriptor ->
                    rarity = descriptor.shopAttributes.itemRarity
                    // A pet's own name wins over the descriptor name.
                    descriptorName = petInfo?.name ?: descriptor.name
                    cost = descriptor.shopAttributes.cost ?: CurrencyModel.EMPTY
                    updateTradability(descriptor.shopAttributes.tradable)
                    // Traits come from the pet's outfit pieces. A piece with no clothing
                    // descriptor is dropped, and a pet with no info gets an empty list.
                    traits =
                        petInfo?.outfit?.mapNotNull { clothing ->
                            DescriptorBridge.nativeClothingDescriptorWithId(clothing.descriptorId)?.let {
                                ItemTraitModel(name = it.name, rarity = it.shopAttributes.itemRarity)
                            }
                        } ?: emptyList()
                }
                this
            }
            else -> {
                // Other types have no descriptor lookup and are returned as given.
                this
            }
        }
    }
}

fun GameItem.toShoppableGameItem(
        shoppableProvider: ShoppableProvider
): ShoppableGameItem? {
    // An item without an id cannot be looked up in the shop, so no shoppable form is built.
    val id = this.id?.value ?: return null
    // Only clothing, furniture and emotes have shoppables; every other type yields null.
    val shoppable: Shoppable? = when (type) {
        GameItemType.Clothing -> shoppableProvider.getClothingShoppable(id)
        GameItemType.Furniture -> shoppableProvider.getFurnitureShoppable(id)
        GameItemType.Emote -> shoppableProvider.getEmoteShoppable(id)
        else -> null
    }
    if (shoppable == null) return null
    // Rarity, price, name and sell price come from the shoppable. All other fields are taken from
    // the item as it stands.
    return ShoppableGameItem(
            id = GameItemId(id),
            type = type,
            amount = amount,
            text = text,
            subText = subText,
            expiresAt = expiresAt,
            image = image,
            isAccountBound = isAccountBound,
            isTradable = isTradable,
            itemMetadata = itemMetadata,
            petInfo = petInfo,
            traits = traits,
            rarity = shoppable.attributes.rarity,
            price = shoppable.attributes.price,
            name = shoppable.name,
            sellPrice = shoppable.attributes.sellPrice
    )
}

fun GameItem.toGameItemModel(): GameItemModel {
    // Rarity and image are set on both branches from the GameItem itself. The copy overrides any
    // image set in the branch and turns a missing URL into an empty string.
    val model = when (val gameItem = this) {
        is ShoppableGameItem -> GameItemModel(
                gameItemId = gameItem.id.value,
                type = gameItem.type.toBridge(),
                amount = gameItem.amount,
                imageUrl = gameItem.image?.url,
                text = gameItem.name ?: "",
                isAccountBound = gameItem.isAccountBound,
                isTradable = gameItem.isTradable,
                itemMetadata = gameItem.itemMetadata.toBridge(),
                petInfo = gameItem.petInfo?.toBridge()
        )
        is AnyGameItem -> GameItemModel(
                gameItemId = gameItem.id?.value ?: "",
                type = gameItem.type.toBridge(),
                amount = gameItem.amount,
                itemMetadata = gameItem.itemMetadata.toBridge(),
                petInfo = gameItem.petInfo?.toBridge(),
                isAccountBound = gameItem.isAccountBound
        )
    }.copy(
            rarity = displayRarity.toBridge(),
            imageUrl = image?.url ?: ""
    )

    // The model is passed on to fill in descriptor data for whatever is still unset. If cost,
    // rarity and name are all already present, no lookup is made.
    return appendDescriptorData(model)
}

fun GameItemType.toBridge(): com.valritix.android.jmodel.inbox.model.GameItemType {
    // This mapping must list every GameItemType. A new type fails to compile here until it is
    // mapped.
    return when (this) {
        GameItemType.Clothing -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Clothing
        GameItemType.Furniture -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Furniture
        GameItemType.Collectible -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Collectible
        GameItemType.Emote -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Emote
        GameItemType.Pet -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Pet
        GameItemType.Unknown -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Unknown
        GameItemType.Gold -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Gold
        GameItemType.Bubbles -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Bubbles
        GameItemType.Grab -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Grab
        GameItemType.Trophy -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Trophy
        GameItemType.GiftPack -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_GiftPack
        GameItemType.VIP -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_VIP
        GameItemType.BlackBox -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_BlackBox
        GameItemType.Badge -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Badge
        GameItemType.Mystery -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Mystery
        GameItemType.EventTicket -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_EventTicket
        GameItemType.Energy -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Energy
        GameItemType.LuckyTokens -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_LuckyTokens
        GameItemType.Chips -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Chips
        GameItemType.RandomChest -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_RandomChest
        GameItemType.Xp -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Xp
        GameItemType.SpecificGrab -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_SpecificGrab
        GameItemType.PromoTokens -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_PromoTokens
        GameItemType.SkyPassStars -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_SkyPassStars
        GameItemType.RoomBoostTokens -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_RoomBoostTokens
        GameItemType.RoomVoiceTokens -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_RoomVoiceTokens
        GameItemType.PocketCoins -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_PocketCoins
        GameItemType.Cash -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Cash
        GameItemType.CustomCurrency -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_CustomCurrency
    }
}

/**
 * The byte values are the wire codes for each reaction. Keep them fixed, because reordering the
 * enum must not change them.
 */
fun ReactionType.toFbs(): Byte = when (this) {
    ReactionType.CLAP -> 0
    ReactionType.HEART -> 1
    ReactionType.THUMBS -> 2
    ReactionType.WAVE -> 3
    ReactionType.WINK -> 4
    ReactionType.TIP -> 5
}.toByte()

// Unknown currency types fall back to gold.
fun CurrencyCost.toPrice() = Price(
        amount = amount(),
        currency = runCatching { Currency.values()[type()] }.getOrDefault(Currency.Gold),
        customCurrencyId = customCurrencyId()
)

/**
 * Members whose toUser conversion gives null are left out, so the member count can be lower than
 * membersLength. Tickets are copied one for one.
 */
fun GetCrewEventDetailsResponse.toCrewEventDetails() = CrewEventDetails(
        eventTitle = eventTitle(),
        eventStartsIn = eventStartsIn(),
        eventEndsIn = eventEndsIn(),
        eventUrl = eventBannerUrl(),
        themeStartsIn = themeStartsIn(),
        themeEndsIn = themeEndsIn(),
        themeUrl = themeBannerUrl(),
        members = (0 until membersLength()).mapNotNull { members(it).toUser() },
        tickets = (0 until ticketsLength()).map { tickets(it) }
)

/**
 * resetsAt is cut from milliseconds down to whole seconds and stored as an Int. For example, 1,500
 * ms becomes 1 second.
 */
fun GetDailyVideoRewardsResponse.toDailyVideoRewardsInfo() =
        DailyVideoRewardsInfo(
                resetsAt = TimeUnit.MILLISECONDS.toSeconds(resetsAt.time).toInt(),
                rewards = rewards.map { it.toDailyVideoReward() }
        )
