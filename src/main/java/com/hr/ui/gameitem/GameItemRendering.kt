/*
 * Fills a GameItemView's text, colors, image, badge and visibility flags from an item model. Each
 * render overload pulls a name, rarity, amount, image, account-bound flag and metadata from its
 * model and passes them to the same shared step functions. Those steps write only through the
 * view's nullable widget properties, so a widget the view lacks is skipped. The overloads differ
 * mainly in the image source they build and in the alternate-cell flag: furniture always passes
 * true, the other shop models pass false, and GameItem uses its own value.
 */
package com.hr.ui.gameitem

import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.valritix.android.commonui.extensions.clearMythicalGradient
import com.valritix.android.commonui.extensions.setMythicalGradient
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.canShowAmount
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.hasAlterItemCell
import com.valritix.android.featurecommon.extensions.itemNameAltColor
import com.valritix.android.featurecommon.extensions.itemNameColor
import com.valritix.android.featurecommon.extensions.labelColor
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.asGroupedToThousands
import com.hr.models.Clothing
import com.hr.models.ClothingBridgeImage
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.FurnitureBridgeImage
import com.hr.models.GameItem
import com.hr.models.GameItemId
import com.hr.models.Image
import com.hr.models.ImageMode
import com.hr.models.ItemMetadata
import com.hr.models.Pet
import com.hr.models.PetBridgeImage
import com.hr.models.Rarity

import org.cocos2dx.lib.R

/**
 * Renders a generic GameItem, taking rarity and the alternate-cell flag from the item's display
 * extensions instead of fixing them per type; imageMode is passed through to the GameItemImage
 * wrapper.
 */
fun GameItemView.render(
    gameItem: GameItem,
    canShowAmount: Boolean = gameItem.canShowAmount,
    imageMode: ImageMode = ImageMode.Dual
) {
    val name = gameItem.displayName(viewContext, canShowAmount)
    val rarity = gameItem.displayRarity
    val hasAlterCell = gameItem.hasAlterItemCell
    renderName(name, rarity, hasAlterCell, this, viewContext)
    renderQuantity(gameItem.amount.value, gameItem.canShowAmount, this)
    renderItemImage(GameItemImage(gameItem, imageMode = imageMode), this)
    renderAccountBound(gameItem.displayAccountBound, this)
    renderRarity(gameItem.displayRarity, gameItem.hasAlterItemCell, this, viewContext)
    renderMetadata(gameItem.itemMetadata, this)
}

/**
 * Clothing uses the standard cell and hides the plain quantity, while the always-visible quantity
 * still shows availableAmount; its image is built from the id, active palette and front flag.
 */
fun GameItemView.render(clothing: Clothing) {
    val name = clothing.shoppable.name.value
    val rarity = clothing.shoppable.attributes.rarity
    renderName(name, rarity, false, this, viewContext)
    renderQuantity(clothing.availableAmount.value, false, this)
    renderRarity(clothing.shoppable.attributes.rarity, false, this, viewContext)
    renderItemImage(ClothingBridgeImage(GameItemId(clothing.id.value), clothing.activePalette, clothing.isFront), this)
    renderAccountBound(clothing.displayAccountBound.value, this)
    renderMetadata(clothing.itemMetadata, this)
}

/**
 * Furniture is the only shop overload that renders the alternate cell, so its name is centered and
 * mixed case, and a Mythical rarity gets the gradient.
 */
fun GameItemView.render(furniture: Furniture) {
    val name = furniture.shoppable.name.value
    val rarity = furniture.shoppable.attributes.rarity
    renderName(name, rarity, true, this, viewContext)
    renderQuantity(furniture.availableAmount.value, false, this)
    renderRarity(furniture.shoppable.attributes.rarity, true, this, viewContext)
    renderItemImage(FurnitureBridgeImage(GameItemId(furniture.id.value)), this)
    renderAccountBound(furniture.displayAccountBound.value, this)
    renderMetadata(furniture.itemMetadata, this)
}

/**
 * Emote reuses the image stored on its shoppable instead of building a bridge image from its id.
 */
fun GameItemView.render(emote: Emote) {
    val name = emote.shoppable.name.value
    val rarity = emote.shoppable.attributes.rarity
    renderName(name, rarity, false, this, viewContext)
    renderQuantity(emote.availableAmount.value, false, this)
    renderRarity(emote.shoppable.attributes.rarity, false, this, viewContext)
    renderItemImage(emote.shoppable.image, this)
    renderAccountBound(emote.displayAccountBound.value, this)
    renderMetadata(emote.itemMetadata, this)
}

/**
 * Pet takes its name from the displayName extension rather than the shoppable name, and builds its
 * image from the id and the pet's outfit.
 */
fun GameItemView.render(pet: Pet) {
    val name = pet.displayName()
    val rarity = pet.shoppable.attributes.rarity
    renderName(name, rarity, false, this, viewContext)
    renderQuantity(pet.availableAmount.value, false, this)
    renderRarity(pet.shoppable.attributes.rarity, false, this, viewContext)
    renderItemImage(PetBridgeImage(GameItemId(pet.id), pet.petInfo.outfit), this)
    renderAccountBound(pet.displayAccountBound.value, this)
    renderMetadata(pet.itemMetadata, this)
}

fun renderName(
    displayName: String,
    rarity: Rarity,
    hasAlterItemCell: Boolean,
    gameItemView: GameItemView,
    viewContext: Context
) {
    gameItemView.name?.text = displayName

    // The alternate cell picks the alternate name color. For example, Mythical with an alternate
    // cell gets the gradient below, while Mythical on a standard cell takes the else branch and
    // gets a plain itemNameColor.
    val color = if (hasAlterItemCell) rarity.itemNameAltColor(viewContext) else rarity.itemNameColor(viewContext)
    val isMythical = rarity == Rarity.Mythical && hasAlterItemCell
    if (isMythical) {
        gameItemView.name?.setMythicalGradient()
    } else {
        // The gradient is cleared before the plain color is set, so a name that was styled as
        // Mythical in an earlier render does not keep the gradient.
        gameItemView.name?.clearMythicalGradient()
        gameItemView.name?.setTextColor(color)
    }

    // The always-visible quantity follows the name color, while the plain quantity always uses the
    // fixed bonito color, which reads on every rarity's light cell.
    gameItemView.quantityThatAlwaysShowsAmount?.setTextColor(color)
    gameItemView.quantity?.setTextColor(ContextCompat.getColor(viewContext, R.color.bonito))
    // Alternate cells use centered, mixed-case bold text; standard cells use start-aligned,
    // all-caps black-weight text.
    gameItemView.name?.isAllCaps = !hasAlterItemCell
    gameItemView.name?.gravity = (if (hasAlterItemCell) Gravity.CENTER else Gravity.START)
    gameItemView.name?.typeface = ResourcesCompat.getFont(viewContext, if (hasAlterItemCell) R.font.museo_sans_bold else R.font.museo_sans_black)
}

fun renderQuantity(amount: Int, canShowAmount: Boolean, gameItemView: GameItemView) {
    // The text is built even when canShowAmount is false, because the always-visible quantity
    // below still shows it.
    val quantityText = "x" + amount.asGroupedToThousands
    if (canShowAmount) {
        gameItemView.quantity?.visibility = View.VISIBLE
        gameItemView.quantity?.text = quantityText
    } else {
        gameItemView.quantity?.visibility = View.GONE
    }

    // Shown in every case, independent of canShowAmount.
    gameItemView.quantityThatAlwaysShowsAmount?.visibility = View.VISIBLE
    gameItemView.quantityThatAlwaysShowsAmount?.text = quantityText
}

fun renderRarity(itemRarity: Rarity, hasAlterItemCell: Boolean, gameItemView: GameItemView, viewContext: Context) {
    // The background is set up for every rarity, including None; only the text label is hidden for
    // None.
    gameItemView.rarityBackground?.setupRarity(itemRarity, hasAlterItemCell)
    if (itemRarity != Rarity.None) {
        gameItemView.rarityText?.visibility = View.VISIBLE
        gameItemView.rarityText?.text = itemRarity.displayName(viewContext)
        gameItemView.rarityText?.setTextColor(itemRarity.labelColor(viewContext))
    } else {
        gameItemView.rarityText?.visibility = View.GONE
    }
}

fun renderItemImage(image: Image?, gameItemView: GameItemView) {
    gameItemView.itemImage?.load(image)
}

fun renderAccountBound(isAccountBound: Boolean, gameItemView: GameItemView) {
    gameItemView.accountBoundIcon?.visibility = if (isAccountBound) View.VISIBLE else View.GONE
}

fun renderMetadata(itemMetadata: ItemMetadata, gameItemView: GameItemView) {
    // ItemMetadata.NULL marks an item without a badge; any other value fills the badge before it
    // is made visible.
    val isMetadataNotNull = itemMetadata != ItemMetadata.NULL
    if (isMetadataNotNull) {
        gameItemView.badgeView?.setBadge(itemMetadata)
        gameItemView.badgeView?.visibility = View.VISIBLE
    } else {
        gameItemView.badgeView?.visibility = View.GONE
    }
}
