/*
 * Loads the local user's owned emotes once and filters them by search text. The init block sends
 * Initialize, whose flow maps the bridge's emotes into item view models, caches them in allItems
 * and emits them as state. Search inputs ask the owned items service which cached emotes match and
 * emit the cached list narrowed to those. If a search runs before the load has stored its result,
 * allItems is still empty and so is the shown list.
 */
package com.valritix.android.inventory.emotes

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.inventory.common.BaseInventoryViewModel
import com.valritix.android.inventory.common.EmoteItemViewModel
import com.valritix.android.inventory.common.InventoryViewModelMapper
import com.hr.sellItems.DisplayOwnedItem
import com.hr.inventoryItemPicker.OwnedInventoryItems
import com.hr.inventoryItemPicker.OwnedInventoryItemsService
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort
import com.hr.models.DescriptorId
import com.hr.models.Query
import com.dorlaren.mvi.Mvi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EmotesInventoryViewModel(
    private val localUserBridge: LocalUserBridge,
    private val ownedInventoryItemsService: OwnedInventoryItemsService,
    private val inventoryViewModelMapper: InventoryViewModelMapper
) : Mvi<EmotesInventoryViewModel.Input, EmotesInventoryViewModel.State>(State()) {

    sealed class Input {
        object Initialize : Input()
        data class Search(val searchText: String) : Input()
    }

    data class State(
        val items: List<BaseInventoryViewModel> = listOf()
    )

    /**
     * Full mapped list, written only when initialize succeeds; searches filter this instead of the
     * current state.
     */
    private var allItems: List<BaseInventoryViewModel> = listOf()

    init {
        input(Input.Initialize)
    }

    override fun handleInput(input: Input) = when (input) {
        is Input.Initialize -> handleInitialize()
        is Input.Search -> handleSearch(input.searchText)
    }

    private fun handleSearch(searchText: String) = flow {
        // Search looks at all emotes loaded at initialize, so each result is a subset of the full
        // list.
        val originalEmotes = allItems.filterIsInstance<EmoteItemViewModel>()
        val ownedEmotes = originalEmotes.map { DisplayOwnedItem.EmoteDisplayItem(it.emoteModel.toEmote()) }
        // Only the emote slot of OwnedInventoryItems is filled; the other three get empty lists.
        // Matches are then checked by each emote's descriptor id.
        val emotes = ownedInventoryItemsService.searchForItems(searchText, OwnedInventoryItems(emptyList(), emptyList(), ownedEmotes, emptyList()))
        // Items that are not emotes are always kept
        emit(state.copy(items = allItems.filter { it !is EmoteItemViewModel || emotes.contains(DescriptorId(it.emoteModel.descriptorId)) }))
    }

    private fun handleInitialize() = flow {
        runCatching {
            inventoryViewModelMapper.mapEmotes(localUserBridge.getOwnedEmoteItems(InventoryFilter.IncludeAll, InventorySort.None))
        }.onSuccess { models ->
            allItems = models
            emit(state.copy(items = models))
        }.onFailure { throwable ->
            if (throwable is CancellationException) {
                return@onFailure
            }
            FirebaseCrashlytics.getInstance().recordException(throwable)
            throwable.printStackTrace()
            // After a failure the cache stays empty and the shown list is cleared.
            emit(state.copy(items = listOf()))
        }
    }

    /**
     * Each text change posts a new Search input.
     */
    fun searchTextChanged(text: String) = input(Input.Search(text))
}
