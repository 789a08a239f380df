/*
 * Turns a user's outfit into rarity-sorted display items and tracks the load in State. initialize
 * sends an Initialize input, which handleInput passes to handleInitialize. That flow emits
 * Loading, then either Loaded with username and items, or Error.
 */
package com.hr.outfitinspector

import com.hr.models.DescriptorId
import com.hr.models.User
import com.hr.models.Username
import com.hr.sales.ShopService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OutfitInspectorViewModel(
    private val shopService: ShopService
) : Mvi<OutfitInspectorViewModel.Input, OutfitInspectorViewModel.State>(
    initialState = State()
) {
    fun initialize(user: User) = input(Input.Initialize(user))

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Initialize -> handleInitialize(input.user)
    }

    private fun handleInitialize(user: User) = flow {
        emit(state.copy(loadingState = LoadingState.Loading))

        // Any exception from the link fetch or the mapping is caught here and becomes the Error
        // state rather than escaping the flow.
        val inspectorItems = runCatching {
            // Links are requested for every outfit id, including body-flesh, which is dropped
            // below. Items with no map entry get an empty list.
            val shopPageLinks = shopService.fetchShopPageLinks(user.outfit.map { it.id })
            user.outfit
                .filter { it.id != DescriptorId("body-flesh") }
                .map { clothingItem ->
                    OutfitInspectorDisplayItem(
                        clothingItem = clothingItem,
                        links = shopPageLinks[clothingItem.id].orEmpty(),
                    )
                }
                .sortedByDescending { it.clothingItem.shoppable.attributes.rarity.fbsValue }
        }

        inspectorItems.onSuccess {
            emit(
                state.copy(
                    username = user.username,
                    items = it,
                    loadingState = LoadingState.Loaded,
                )
            )
        }
        // On Error, username and items keep whatever values the current state already held.
        inspectorItems.onFailure {
            emit(
                state.copy(
                    loadingState = LoadingState.Error
                )
            )
        }
    }

    sealed class Input {
        data class Initialize(internal val user: User) : Input()
    }

    enum class LoadingState {
        Idle,
        Loading,
        Loaded,
        Error,
    }

    data class State(
        val username: Username = Username(""),
        val items: List<OutfitInspectorDisplayItem> = emptyList(),
        val loadingState: LoadingState = LoadingState.Idle,
    )
}
