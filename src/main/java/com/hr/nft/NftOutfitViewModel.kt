/*
 * MVI view model that turns an NFT outfit into screen state, starting from Idle. init sends an
 * Init input, and handleInput maps it to a flow. That flow resolves each outfit item to shoppable
 * clothing, drops body items, picks an image and emits a single Loaded state.
 */
package com.hr.nft

import com.hr.inventory.ShoppableProvider
import com.hr.localUser.LocalUserService
import com.hr.models.AvatarFullBodyBridgeImage
import com.hr.models.Clothing
import com.hr.models.ClothingType
import com.hr.models.Image
import com.hr.models.IsFront
import com.hr.models.NftOutfit
import com.hr.models.Outfit
import com.hr.models.UrlImage
import com.hr.models.UserId
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NftOutfitViewModel(
    private val shoppableProvider: ShoppableProvider,
    private val localUserService: LocalUserService,
) : Mvi<NftOutfitViewModel.Input, NftOutfitViewModel.State>(State.Idle) {
    fun init(outfit: NftOutfit): Boolean = input(Input.Init(outfit))

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.outfit)
    }

    private fun doInit(outfit: NftOutfit) = flow {
        // Items with no shoppable are dropped. For example, three items with one unknown and one
        // Body item give one clothing.
        val outfitItems: List<Clothing> = outfit
            .outfit
            .map { item ->
                shoppableProvider
                    .getClothingShoppable(item.id.value)
                    ?.let { shoppable -> item.toClothing(shoppable) }
            }
            .filterNotNull()
            .filter { clothing -> clothing.shoppable.type != ClothingType.Body }
        val localUserId = localUserService.getLocalUserId()
        val image: Image =
            createOutfitImage(outfit, outfitItems, localUserId)
        emit(
            State.Loaded(
                outfit = outfit,
                outfitItems = outfitItems,
                localUserId = localUserId,
                outfitImage = image,
            )
        )
    }

    /**
     * Uses the outfit's preview URL when present. Only without one does it build a front-facing
     * full-body avatar image of the local user wearing the filtered items.
     */
    private fun createOutfitImage(
        outfit: NftOutfit,
        outfitItems: List<Clothing>,
        localUserId: String,
    ): Image = outfit.previewUrl?.let { UrlImage(it) } ?: AvatarFullBodyBridgeImage(
        UserId(localUserId),
        Outfit(outfitItems),
        IsFront(true),
        null,
    )

    sealed class Input {
        data class Init(val outfit: NftOutfit) : Input()
    }

    sealed class State {
        object Idle : State()
        data class Loaded(
            val outfit: NftOutfit,
            val outfitItems: List<Clothing>,
            private val localUserId: String,
            val outfitImage: Image,
        ) : State()
    }
}
