/*
 * Turns a player's owned clothing, furniture and emotes into flat display lists, and pulls gold
 * bars out into a list of their own. Clothing, furniture and emote lists are built the same way: a
 * localized header, the tradable items, a second header, then the non-tradable items. Clothing and
 * furniture are null-filtered and sorted before being split, so each section keeps the
 * comparator's order. The two comparators use the same three-step ordering.
 */
package com.valritix.android.inventory.common

import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.closet.model.FurnitureType
import com.valritix.android.jmodel.room.model.EmoteModel
import org.cocos2dx.lib.R

class InventoryViewModelMapper {

    /**
     * Taken from CommonShankModule when the mapper is created, and used only to fetch the two
     * section header strings.
     */
    private val resourceUtils: ResourceUtils = CommonShankModule.resourceUtils()

    /**
     * Both headers are always emitted, even when a section is empty, so an empty input gives just
     * two headers. For example, sorted items A (tradable), B (not), C (tradable) give [tradable
     * header, A, C, non-tradable header, B].
     */
    fun mapClothing(ownedClothing: List<ClothingModel>): List<BaseInventoryViewModel> {

        val tradableItems = mutableListOf<BaseInventoryViewModel>()
        tradableItems.add(HeaderViewModel(resourceUtils.getString(R.string.tradable_items)))

        val nonTradableItems = mutableListOf<BaseInventoryViewModel>()
        nonTradableItems.add(HeaderViewModel(resourceUtils.getString(R.string.non_tradable_items)))

        // Sorting happens before the split, and forEach appends in order, so each section inherits
        // the comparator's order.
        ownedClothing
                .filterNotNull()
                .sortedWith(clothingComparator)
                .map { ClothingItemViewModel(it) }
                .forEach {
                    if (it.clothingModel.descriptor.shopAttributes.tradable) tradableItems.add(it)
                    else nonTradableItems.add(it)
                }

        return tradableItems + nonTradableItems
    }

    /**
     * Works like mapClothing, except that gold bars are removed first, because mapGold shows them
     * separately.
     */
    fun mapFurniture(ownedFurniture: List<FurnitureModel>): List<BaseInventoryViewModel> {

        val tradableItems = mutableListOf<BaseInventoryViewModel>()
        tradableItems.add(HeaderViewModel(resourceUtils.getString(R.string.tradable_items)))

        val nonTradableItems = mutableListOf<BaseInventoryViewModel>()
        nonTradableItems.add(HeaderViewModel(resourceUtils.getString(R.string.non_tradable_items)))

        ownedFurniture
                .filterNotNull()
                .filterNot { it.descriptor.type == FurnitureType.FurnitureType_GoldBar }
                .sortedWith(furnitureComparator)
                .map { FurnitureItemViewModel(it) }
                .forEach {
                    if (it.furnitureModel.descriptor.shopAttributes.tradable) tradableItems.add(it)
                    else nonTradableItems.add(it)
                }

        return tradableItems + nonTradableItems
    }

    /**
     * Takes an Array rather than a List and returns only gold-bar furniture, sorted, with no
     * headers and no tradable split.
     */
    fun mapGold(ownedFurniture: Array<FurnitureModel>): List<BaseInventoryViewModel> {

        return ownedFurniture
                .filterNotNull()
                .filter { it.descriptor.type == FurnitureType.FurnitureType_GoldBar }
                .sortedWith(furnitureComparator)
                .map { FurnitureItemViewModel(it) }
    }

    /**
     * Emotes are neither null-filtered nor sorted, so each section keeps the input order.
     */
    fun mapEmotes(ownedEmotes: List<EmoteModel>): List<BaseInventoryViewModel> {

        val tradableItems = mutableListOf<BaseInventoryViewModel>()
        tradableItems.add(HeaderViewModel(resourceUtils.getString(R.string.tradable_items)))

        val nonTradableItems = mutableListOf<BaseInventoryViewModel>()
        nonTradableItems.add(HeaderViewModel(resourceUtils.getString(R.string.non_tradable_items)))

        ownedEmotes
                .map { EmoteItemViewModel(it) }
                .forEach {
                    if (it.emoteModel.descriptor.shopAttributes.tradable) tradableItems.add(it)
                    else nonTradableItems.add(it)
                }

        return tradableItems + nonTradableItems
    }

    /**
     * Sorts ascending by availableAmount, breaks ties by sortPriority, then by rarity ordinal,
     * which follows the enum's declaration order. Amounts 2 and 5 put the 2 first whatever the
     * priorities are; equal amounts with priorities 1 and 4 put priority 1 first.
     */
    private object clothingComparator : Comparator<ClothingModel> {
        override fun compare(model1: ClothingModel, model2: ClothingModel): Int {

            val amountCompare = model1.availableAmount().compareTo(model2.availableAmount())
            if (amountCompare != 0) return amountCompare

            val priorityCompare = model1.descriptor.shopAttributes.sortPriority.compareTo(model2.descriptor.shopAttributes.sortPriority)
            if (priorityCompare != 0) return priorityCompare

            return model1.descriptor.shopAttributes.itemRarity.ordinal.compareTo(model2.descriptor.shopAttributes.itemRarity.ordinal)
        }
    }

    /**
     * Same ordering as clothingComparator, so changes to one should be made to the other to keep
     * the tabs consistent.
     */
    private object furnitureComparator : Comparator<FurnitureModel> {
        override fun compare(model1: FurnitureModel, model2: FurnitureModel): Int {

            val amountCompare = model1.availableAmount().compareTo(model2.availableAmount())
            if (amountCompare != 0) return amountCompare

            val priorityCompare = model1.descriptor.shopAttributes.sortPriority.compareTo(model2.descriptor.shopAttributes.sortPriority)
            if (priorityCompare != 0) return priorityCompare

            return model1.descriptor.shopAttributes.itemRarity.ordinal.compareTo(model2.descriptor.shopAttributes.itemRarity.ordinal)
        }
    }

}
