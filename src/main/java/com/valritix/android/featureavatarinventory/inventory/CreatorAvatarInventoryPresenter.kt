/*
 * Loads owned clothing and skin colors for the avatar creator and passes them to the base
 * presenter. It then serves per-group item lists to the view from the base class's
 * clothingCategoryToItemsMap, which this class never fills itself. When a group has no entry,
 * setOwnedItems does nothing and refreshOwnedItemsForGroup throws. The category list starts at
 * Skin, and the face and body groups come before the garment groups.
 */
package com.valritix.android.featureavatarinventory.inventory

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.mapper.toClothingGroup
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.inventory.ClothingGroup
import com.hr.models.inventory.InventoryFilter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import org.cocos2dx.lib.R

class CreatorAvatarInventoryPresenter(
) : BaseAvatarInventoryPresenter() {

    override fun setupInventory(equippedClothing: Array<ClothingModel>) {
        BridgeModule.descriptorBridge().skinColors()
        BridgeModule.localUserBridge()
            .getOwnedClothingItemsMap(true, InventoryFilter.IncludeAll)
        // Nothing is requested until this Unit Single has been delayed by 250 ms. By RxJava
        // default, the delay finishes on the computation scheduler, and observeOn then moves the
        // result to the main thread.
        Single.create<Unit> { emitter ->
            emitter.onSuccess(Unit)
        }.delay(250L, TimeUnit.MILLISECONDS)
            .flatMap {
                // Zip waits for both results and emits a Pair: first the owned items keyed by
                // ClothingGroup, then the skin colors. If two raw keys convert to the same group,
                // mapKeys keeps the later entry.
                Singles.zip(
                    BridgeModule.localUserBridge()
                        .getOwnedClothingItemsMap(true, InventoryFilter.IncludeAll)
                        .map { itemsMap ->
                            itemsMap
                                .mapKeys { it.key.toClothingGroup() }
                        },
                    BridgeModule.descriptorBridge().skinColors()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                super.onInventoryFetched(equippedClothing, pair.first, pair.second)
            }, {
                // A failure in the delay, either request or the key conversion ends here, so
                // onInventoryFetched is not called and nothing is retried.
                it.printStackTrace()
            })
            .addTo(disposables)
    }

    /**
     * Does nothing, without error, for a group with no loaded items or when no view is attached.
     */
    override fun setOwnedItems(selectedGroupType: ClothingGroup) {
        val ownedItems = clothingCategoryToItemsMap[selectedGroupType] ?: return
        view?.setOwnedItems(ownedItems)
    }

    /**
     * Needs an attached view and an entry for the group; if either is null, this line throws
     * NullPointerException.
     */
    override fun refreshOwnedItemsForGroup(selectedGroupType: ClothingGroup) {
        view!!.refreshOwnedItems(clothingCategoryToItemsMap[selectedGroupType]!!)
    }

    /**
     * Same group as the head of getCategories, so the initial selection matches the first listed
     * category.
     */
    protected override fun getFirstCategory(): ClothingGroup {
        return ClothingGroup.Skin
    }

    /**
     * Each pair holds a drawable id and the group it selects: eleven groups, with Skin through
     * Extras before the four garment groups, kept in this order.
     */
    override fun getCategories(): List<Pair<Int, ClothingGroup>> {
        return arrayListOf(
            R.drawable.ic_avatar_skin to ClothingGroup.Skin,
            R.drawable.ic_avatar_hair_front to ClothingGroup.Hair,
            R.drawable.ic_avatar_eyes to ClothingGroup.Eyes,
            R.drawable.ic_avatar_face_hair to ClothingGroup.Eyebrows,
            R.drawable.ic_avatar_nose to ClothingGroup.Nose,
            R.drawable.ic_avatar_mouth to ClothingGroup.Mouth,
            R.drawable.ic_avatar_freckles to ClothingGroup.Extras,
            R.drawable.ic_closet_tops to ClothingGroup.Top,
            R.drawable.ic_closet_bottoms to ClothingGroup.Bottom,
            R.drawable.ic_closet_accessories to ClothingGroup.Accessory,
            R.drawable.ic_closet_shoes to ClothingGroup.Shoe
        )
    }
}
