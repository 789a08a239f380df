/*
 * Loads buyable shop items from the bridge on an IO thread, sorts them into titled category pages
 * and gives those pages to the view on the main thread. Each of the three fetch methods pairs one
 * bridge stream with one category table and sends its result through onCategoriesFetched. That
 * method adds the featured page in front, marks the pages holding unseen items and stores the page
 * list. onPageChanged reads the stored list, so it must only run after a fetch has delivered;
 * before then the lateinit field is unset and reading it throws. Every subscription is added to
 * the base presenter's disposables.
 */
package com.valritix.android.featureshop.items

import com.valritix.android.bridge.ShopBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.FurnitureType
import com.valritix.android.jmodel.closet.model.ShoppableModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.cocos2dx.lib.R

class ShopItemsPresenter(
    private val shopBridge: ShopBridge,
    private val activityBadgeRepository: ActivityBadgeRepository
) : BasePresenter<ShopItemsContract.View>(), ShopItemsContract.Presenter {

    /**
     * Holds the page list as last rendered: index 0 is the featured page and later indices follow
     * the order of the category table used by the latest fetch. Each fetch that completes replaces
     * it.
     */
    private lateinit var selectedCategoryList: List<Pair<Int, List<ShoppableModel>>>

    /**
     * Each entry pairs a string resource used as the page title with the item types gathered under
     * it, and list order sets page order. No type appears under two titles here, so an item lands
     * on at most one page, and items of types not named here appear on none.
     */
    private val avatarCategories = listOf(
        R.string.hair to listOf(ClothingType.ClothingType_HairFront, ClothingType.ClothingType_HairBack),
        R.string.eyes to listOf(ClothingType.ClothingType_Eye),
        R.string.face_hair to listOf(ClothingType.ClothingType_FaceHair, ClothingType.ClothingType_Eyebrow),
        R.string.nose to listOf(ClothingType.ClothingType_Nose),
        R.string.mouth to listOf(ClothingType.ClothingType_Mouth),
        R.string.extras to listOf(
            ClothingType.ClothingType_Blush,
            ClothingType.ClothingType_Freckle,
            ClothingType.ClothingType_Mole
        )
    )

    private val clothingCategories = listOf(
        R.string.top to listOf(ClothingType.ClothingType_Shirt),
        R.string.bottom to listOf(ClothingType.ClothingType_Pants, ClothingType.ClothingType_Shorts, ClothingType.ClothingType_Skirt),
        R.string.full_body to listOf(ClothingType.ClothingType_Dress),
        R.string.accessories to listOf(ClothingType.ClothingType_Bag, ClothingType.ClothingType_Glasses, ClothingType.ClothingType_Gloves, ClothingType.ClothingType_Necklace, ClothingType.ClothingType_Hat, ClothingType.ClothingType_Watch),
        R.string.shoes to listOf(ClothingType.ClothingType_Shoes)
    )

    private val furnitureCategories = listOf(
        R.string.seating to listOf(FurnitureType.FurnitureType_Seating),
        R.string.table to listOf(FurnitureType.FurnitureType_Table),
        R.string.exterior to listOf(FurnitureType.FurnitureType_Exterior),
        R.string.decor to listOf(FurnitureType.FurnitureType_Decor),
        R.string.wall to listOf(FurnitureType.FurnitureType_Wall, FurnitureType.FurnitureType_WallDecor),
        R.string.block to listOf(FurnitureType.FurnitureType_Block),
        R.string.floor to listOf(FurnitureType.FurnitureType_Floor),
        R.string.extras to listOf(FurnitureType.FurnitureType_CrewBanner, FurnitureType.FurnitureType_Door, FurnitureType.FurnitureType_Misc, FurnitureType.FurnitureType_Portrait)
    )

    override fun fetchBuyableAvatarDescriptors() {
        // Grouping runs on the IO thread. Every category keeps the results whose type is in its
        // list, so the six avatar categories always give six pairs, and some of them may be empty.
        shopBridge.getBuyableAvatarDescriptors()
            .subscribeOn(Schedulers.io())
            .map { result ->
                return@map avatarCategories.map { (titleRef, typeList) ->
                    titleRef to result.filter { clothingModel ->
                        typeList.contains(clothingModel.type)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                onCategoriesFetched(it)
            }
            .addTo(disposables)
    }

    /**
     * A title counts as unseen when at least one of its items has a shoppableId in the
     * repository's unseen set. The featured page is added after this check, so it is never marked.
     */
    fun onCategoriesFetched(categories: List<Pair<Int, List<ShoppableModel>>>) {
        val categoryList = categories.toMutableList()

        val unseenIds = activityBadgeRepository.state.unseenItemDescriptorIds

        val unseenCategories = categories
            .filter { (_, items) ->
                items.any { item ->
                    unseenIds.contains(item.shoppableId)
                }
            }
            .map { (titleRes, _) ->
                titleRes
            }
            .toSet()

        // The featured tab is always first and carries no items of its own
        categoryList.add(0, R.string.featured to listOf())
        selectedCategoryList = categoryList
        // If the view is detached, nothing is rendered, but the list is still stored for later
        // page changes.
        view?.renderItems(selectedCategoryList, unseenCategories)
    }

    override fun fetchBuyableClothingDescriptors() {
        shopBridge.getBuyableAvatarDescriptors()
            .subscribeOn(Schedulers.io())
            .map { result ->
                return@map clothingCategories.map { (titleRef, typeList) ->
                    titleRef to result.filter { clothingModel ->
                        typeList.contains(clothingModel.type)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                onCategoriesFetched(it)
            }
            .addTo(disposables)
    }

    /**
     * Follows the same flow as the avatar fetch but uses the furniture table. R.string.extras is
     * also a title in the avatar table, but each fetch uses only one table.
     */
    override fun fetchBuyableFurnitureDescriptors() {
        shopBridge.getBuyableFurnitureDescriptors()
            .subscribeOn(Schedulers.io())
            .map { result ->
                return@map furnitureCategories.map { (titleRef, typeList) ->
                    titleRef to result.filter { furnitureModel ->
                        typeList.contains(furnitureModel.type)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                onCategoriesFetched(it)
            }
            .addTo(disposables)
    }

    /**
     * Renders the chosen page and each neighbour that exists. With seven pages, position 3 renders
     * pages 3, 2 and 4, position 0 renders 0 and 1, and position 6 renders 6 and 5. The edge
     * checks keep neighbour indices inside the list, but position itself must already be in range.
     */
    override fun onPageChanged(position: Int) {
        view?.renderFilteredItems(selectedCategoryList[position].second, position)
        if (position != 0) {
            view?.renderFilteredItems(selectedCategoryList[position - 1].second, position - 1)
        }
        if (position != selectedCategoryList.size - 1) {
            view?.renderFilteredItems(selectedCategoryList[position + 1].second, position + 1)
        }
    }
}
