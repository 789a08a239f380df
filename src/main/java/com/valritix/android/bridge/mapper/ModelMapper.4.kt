package com.valritix.android.bridge.mapper

import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.EventBridge
import com.hr.models.Amount
import com.hr.models.AnyGameItem
import com.hr.models.GameItemId
import com.hr.models.GameItemType
import com.hr.models.Identifier
import com.hr.models.IsAccountBound
import com.hr.models.ItemTrait
import com.hr.models.Outfit
import com.hr.models.Probability
import com.hr.models.RarityProbabilityPair
import com.hr.models.ShoppableGameItem
import com.hr.models.ShoppableName
import com.hr.models.SubText
import com.hr.models.Text
import com.hr.models.Title
import com.hr.models.Tradable
import com.hr.models.UrlImage
import com.hr.models.UserGrab
import com.hr.models.Version
import com.hr.models.extensions.secondsDeltaToTimestamp

import fbs.item.GameItem
import fbs.pet.PetInfo

import com.valritix.android.jmodel.usergrab.model.UserGrabModel

fun UserGrabModel.toUserGrab(): UserGrab {
    return UserGrab (
        id = Identifier(grabId),
        roomId = Identifier(roomId),
        owner = owner.toUser(),
        title = Title(title),
        cost = cost.toPrice(),
        probabilities = probabilities.map {
            RarityProbabilityPair(
                rarity = it.rarity.toRarity(),
                probability = Probability(it.probability)
            )
        },
        items = items.map { it.toGameItem() }.sortedByDescending { it.displayRarity.fbsValue },
        state = state.toUserGrabState(),
        earnings = earnings.map { it.toGameItem() },
        version = Version(version)
    )
}

fun fbs.shop.UserGrab.toUserGrab(): UserGrab {
    return UserGrab (
        id = Identifier(id()),
        roomId = Identifier(roomId()),
        owner = user().toUser()!!,
        title = Title(title()),
        cost = cost(0).toPrice(),
        probabilities = (0 until probabilitiesLength()).map {
            probabilities(it).toRarityProbabilityPair()
        },
        items = (0 until itemsLength()).map {
            items(it).toGameItem()
        }.sortedByDescending { it.displayRarity.fbsValue },
        state = state().toUserGrabState(),
        earnings = (0 until earningsLength()).map { earnings(it).toGameItem() },
        version = Version(version().toInt())
    )
}

fun GameItem.toGameItem(): com.hr.models.GameItem {
    val gameItemId = id()?.let { GameItemId(it) }
    // An unrecognised or new type byte maps to Unknown, which falls to the else branch and yields
    // a plain AnyGameItem instead of failing.
    val gameItemType = GameItemType.values().find { it.fbsValue == type() } ?: GameItemType.Unknown
    val gameItemAmount = Amount(amount())
    val gameItemText = text()?.let { Text(it) }
    val gameItemSubText = subText()?.let { SubText(it) }
    // The expiry value is read only when hasExpiration() is set, so a zero or default value on a
    // non-expiring item never becomes a timestamp.
    val expiresIn = expiresIn().takeIf { hasExpiration() }
    val gameItemExpiresAt = expiresIn?.secondsDeltaToTimestamp()
    val gameItemImageUrl = imageUrl()?.let { UrlImage(it) }
    val gameItemMetadata = metadata()?.let { it.toItemMetadata() } ?: com.hr.models.ItemMetadata.NULL
    val gameItemPetInfo = petInfo()?.let { it.toPetInfo() }
    val gameItemAccountBound = accountBound()
    return when (gameItemType) {
        GameItemType.Clothing -> {
            // Clothing, Furniture, Pet, Emote and Collectible items must carry an id; a missing id
            // throws here rather than producing a nameless item.
            val cachedItem = DescriptorBridge.nativeClothingDescriptorWithId(gameItemId!!)
            val cachedShopItem = cachedItem?.shopAttributes
            ShoppableGameItem(
                itemId = gameItemId,
                itemType = gameItemType,
                itemAmount = gameItemAmount,
                itemText = gameItemText,
                itemSubText = gameItemSubText,
                itemExpiresAt = gameItemExpiresAt,
                itemImageUrl = gameItemImageUrl,
                itemAccountBound = IsAccountBound(gameItemAccountBound),
                itemTradable = Tradable(cachedShopItem?.tradable ?: false),
                itemMetadata = gameItemMetadata,
                itemPetInfo = gameItemPetInfo,
                itemTraits = emptyList(),
                itemDisplayRarity = cachedShopItem?.itemRarity?.toRarity(),
                itemCost = cachedShopItem?.cost?.toPrice(),
                itemName = cachedItem?.name?.let { ShoppableName(it) },
                itemSellCost = cachedShopItem?.sellPrice?.toPrice()
            )
        }
        GameItemType.Furniture -> {
            val item = DescriptorBridge.nativeFurnitureDescriptorWithId(gameItemId!!)
            val shopAttributes = item?.shopAttributes

            ShoppableGameItem(
                itemId = gameItemId,
                itemType = gameItemType,
                itemAmount = gameItemAmount,
                itemText = gameItemText,
                itemSubText = gameItemSubText,
                itemExpiresAt = gameItemExpiresAt,
                itemImageUrl = gameItemImageUrl,
                itemAccountBound = IsAccountBound(gameItemAccountBound),
                itemTradable = Tradable(shopAttributes?.tradable ?: false),
                itemMetadata = gameItemMetadata,
                itemPetInfo = gameItemPetInfo,
                itemTraits = emptyList(),
                itemDisplayRarity = shopAttributes?.itemRarity?.toRarity(),
                itemCost = shopAttributes?.cost?.toPrice(),
                itemName = item?.name?.let { ShoppableName(it) },
                itemSellCost = shopAttributes?.sellPrice?.toPrice()
            )
        }
        GameItemType.Pet -> {
            val cachedItem = DescriptorBridge.nativePetDescriptorWithId(gameItemId!!)
            val cachedShopAttributes = cachedItem?.shopAttributes
            val cachedShopItem = cachedItem?.shopAttributesModel

            ShoppableGameItem(
                itemId = gameItemId,
                itemType = gameItemType,
                itemAmount = gameItemAmount,
                itemText = gameItemText,
                itemSubText = gameItemSubText,
                itemExpiresAt = gameItemExpiresAt,
                itemImageUrl = gameItemImageUrl,
                itemAccountBound = IsAccountBound(gameItemAccountBound),
                itemTradable = Tradable(cachedShopItem?.tradable ?: false),
                itemMetadata = gameItemMetadata,
                itemPetInfo = gameItemPetInfo,
                // One trait per outfit piece that has a known clothing descriptor
                itemTraits = gameItemPetInfo?.outfit?.mapNotNull { clothing ->
                    val clothingId = clothing.id
                    val cachedClothingItem = DescriptorBridge.nativeClothingDescriptorWithId(clothingId)
                    // Outfit pieces without a clothing descriptor are dropped, so a pet's trait
                    // list can be shorter than its outfit.
                    cachedClothingItem?.let { ItemTrait(it.name, it.shopAttributes.itemRarity.toRarity()) }
                } ?: emptyList(),
                itemDisplayRarity = cachedShopAttributes?.itemRarity?.toRarity(),
                itemCost = cachedShopAttributes?.cost?.toPrice(),
                itemName = (gameItemPetInfo?.name ?: cachedItem?.name)?.let { ShoppableName(it) },
                itemSellCost = cachedShopItem?.sellPrice?.toPrice()
            )
        }
        GameItemType.Emote -> {
            val cachedItem = DescriptorBridge.nativeEmoteDescriptorWithId(gameItemId!!)
            val cachedShopItem = cachedItem?.shopAttributes
            ShoppableGameItem(
                itemId = gameItemId,
                itemType = gameItemType,
                itemAmount = gameItemAmount,
                itemText = gameItemText,
                itemSubText = gameItemSubText,
                itemExpiresAt = gameItemExpiresAt,
                itemImageUrl = gameItemImageUrl ?: cachedItem?.imageUrl?.takeIf {
                    it.isNotEmpty()
                }?.let { UrlImage(it) },
                itemAccountBound = IsAccountBound(gameItemAccountBound),
                itemTradable = Tradable(cachedShopItem?.tradable ?: false),
                itemMetadata = gameItemMetadata,
                itemPetInfo = gameItemPetInfo,
                itemTraits = emptyList(),
                itemDisplayRarity = cachedShopItem?.itemRarity?.toRarity(),
                itemCost = cachedShopItem?.cost?.toPrice(),
                itemName = cachedItem?.name?.let { ShoppableName(it) },
                itemSellCost = cachedShopItem?.sellPrice?.toPrice()
            )
        }
        GameItemType.Collectible -> {
            val cachedItem = EventBridge.nativeCollectibleWithId(gameItemId!!)
            val cachedShopItem = cachedItem?.shopAttributesModel
            ShoppableGameItem(
                itemId = gameItemId,
                itemType = gameItemType,
                itemAmount = gameItemAmount,
                itemText = gameItemText,
                itemSubText = gameItemSubText,
                itemExpiresAt = gameItemExpiresAt,
                itemImageUrl = gameItemImageUrl,
                itemAccountBound = IsAccountBound(gameItemAccountBound),
                itemTradable = Tradable(cachedShopItem?.tradable ?: false),
                itemMetadata = gameItemMetadata,
                itemPetInfo = gameItemPetInfo,
                itemTraits = emptyList(),
                itemDisplayRarity = cachedShopItem?.itemRarity?.toRarity(),
                itemCost = cachedShopItem?.cost?.toPrice(),
                itemName = cachedItem?.name?.let { ShoppableName(it) },
                itemSellCost = cachedShopItem?.sellPrice?.toPrice()
            )
        }
        else -> {
            AnyGameItem(
                itemId = gameItemId,
                itemType = gameItemType,
                itemAmount = gameItemAmount,
                itemText = gameItemText,
                itemSubText = gameItemSubText,
                itemExpiresAt = gameItemExpiresAt,
                itemImageUrl = gameItemImageUrl,
                itemAccountBound = IsAccountBound(gameItemAccountBound),
                itemTradable = Tradable(false),
                itemMetadata = gameItemMetadata,
                itemPetInfo = gameItemPetInfo,
                itemTraits = emptyList()
            )
        }
    }
}

fun PetInfo.toPetInfo(): com.hr.models.PetInfo {
    return com.hr.models.PetInfo(
        stackId = stackId(),
        petName = name(),
        outfit = Outfit(
            entities = (0 until outfit().entitiesLength()).map {
                // outfit() is read anew on each pass; an outfit with no entities yields an empty
                // Outfit.
                outfit().entities(it).toClothingModel().toClothing()
            }
        )
    )
}
