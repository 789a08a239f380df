/*
 * Answers universal item lookups by converting an app GameItem to the native item, asking the
 * native UniversalItemService for its view and mapping that view back into app models. The
 * top-level extension functions do the mapping from native descriptor types to app shoppables. The
 * item view maps its descriptor, which in turn maps whichever of the clothing, furniture, emote,
 * pet or custom currency parts are present. Absent parts stay null, and missing names become empty
 * ShoppableName values.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toGameItem
import com.hr.gameitem.UniversalItemService
import com.hr.models.GameItem
import com.hr.models.UniversalItemView
import com.valritix.android.gluecodium.inventory.UniversalItemService as GluecodiumUniversalItemService
import com.valritix.android.bridge.mapper.toClothingShoppable
import com.valritix.android.bridge.mapper.toCustomCurrencyDescriptor
import com.valritix.android.bridge.mapper.toFurnitureType
import com.valritix.android.bridge.mapper.toItemBoost
import com.valritix.android.bridge.mapper.toModifier
import com.valritix.android.bridge.mapper.toOutfit
import com.valritix.android.bridge.mapper.toRenderLayer
import com.valritix.android.bridge.mapper.toShopAttributes
import com.valritix.android.bridge.mapper.toUniversalItemOwnedView
import com.valritix.android.gluecodium.inventory.EmoteDescriptor
import com.valritix.android.gluecodium.inventory.FurnitureDescriptor
import com.valritix.android.gluecodium.inventory.PetDescriptor
import com.valritix.android.gluecodium.inventory.UniversalItemDescriptorView
import com.hr.models.CanChange
import com.hr.models.EmoteShoppable
import com.hr.models.FurnitureShoppable
import com.hr.models.IsIdle
import com.hr.models.IsNew
import com.hr.models.PetShoppable
import com.hr.models.PreferredFrame
import com.hr.models.ShoppableId
import com.hr.models.ShoppableName
import com.hr.models.StateName
import com.hr.models.Timestamp
import com.hr.models.UrlImage

class UniversalItemServiceImpl(private val service: GluecodiumUniversalItemService) : UniversalItemService {

    override fun getUniversalItemView(gameItem: GameItem): UniversalItemView {
        val universalItemView = service.universalViewForItem(gameItem.toGameItem())
        return universalItemView.toUniversalItemView()
    }

}

/**
 * Each optional sub-descriptor is converted only when present, and otherwise the field is null.
 * The updatedAt time value is wrapped directly in a Timestamp.
 */
fun UniversalItemDescriptorView.toUniversalItemDescriptorView(): com.hr.models.UniversalItemDescriptorView =
	com.hr.models.UniversalItemDescriptorView(
		id = id,
		name = name,
		description = description,
		shopAttributes = shopAttributes.toShopAttributes(),
		updatedAt = Timestamp(updatedAt.time),
		clothing = clothing?.toClothingShoppable(),
		furnitureShoppable = furniture?.toFurnitureShoppable(),
		emote = emote?.toEmoteShoppable(),
		pet = pet?.toPetShoppable(),
		customCurrency = customCurrency?.toCustomCurrencyDescriptor()
	)

/**
 * The owned view and the boost are optional and carried over as null when absent.
 */
fun com.valritix.android.gluecodium.inventory.UniversalItemView.toUniversalItemView(): UniversalItemView =
	UniversalItemView(
		gameItem = item.toGameItem(),
		descriptor = descriptor.toUniversalItemDescriptorView(),
		owned = owned?.toUniversalItemOwnedView(),
		boost = boost?.toItemBoost()
	)

/**
 * When specieName is null, the shoppable name is an empty string, and baseSkin becomes the default
 * outfit.
 */
fun PetDescriptor.toPetShoppable(): PetShoppable =
	PetShoppable(
		id = ShoppableId(id),
		name = ShoppableName(specieName ?: ""),
		attributes = shopAttributes.toShopAttributes(),
		description = description,
		skeletonId = skeletonId,
		defaultOutfit = baseSkin.toOutfit()
	)

/**
 * The emote's preferred frame is always 0 and isNew is always false here, whatever the descriptor
 * holds.
 */
fun EmoteDescriptor.toEmoteShoppable(): EmoteShoppable =
	EmoteShoppable(
		id = ShoppableId(id),
		name = ShoppableName(this.name ?: ""),
		attributes = shopAttributes.toShopAttributes(),
		image = UrlImage(imageUrl),
		preferredFrame = PreferredFrame(0),
		isIdle = IsIdle(isIdle),
		isNew = IsNew(value = false)
	)

/**
 * stateNames takes each state's key in iteration order, and canChange is always false. The
 * modifier is derived from the whole descriptor.
 */
fun FurnitureDescriptor.toFurnitureShoppable(): FurnitureShoppable =
	FurnitureShoppable(
		id = ShoppableId(id),
		name = ShoppableName(this.name ?: ""),
		attributes = shopAttributes.toShopAttributes(),
		type = type.toFurnitureType(),
		renderLayer = renderLayer.toRenderLayer(),
		stateNames = states.map { StateName(it.key) },
		canChange = CanChange(value = false),
		modifier = toModifier()
	)
