/*
 * Keeps an inventory screen's state as an MVI store, turning each input (init, search, category
 * choice) into a flow that emits a copy of ItemInventoryState. On init it loads owned clothing,
 * furniture, emotes and pets, each split into tradable, account-bound and event groups, plus gold
 * bars. Each filtered group starts out equal to the full owned lists. A search narrows only the
 * current category's filtered lists. Choosing a category emits it and then re-sends the last
 * query, if there is one, so the filtered lists follow the selection.
 */
package com.hr.inventory

import com.hr.models.Clothing
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.FurnitureType
import com.hr.models.GameItem
import com.hr.models.Identifier
import com.hr.models.Pet
import com.hr.models.Query
import com.hr.models.closet.AccountBoundFilter
import com.hr.models.closet.EventItemsFilter
import com.hr.models.closet.PetFilter
import com.hr.models.closet.QueryFilter
import com.hr.models.inventory.InventoryFilter.IncludeAccountBound
import com.hr.models.inventory.InventoryFilter.IncludeAll
import com.hr.models.inventory.InventoryFilter.IncludeEvent
import com.hr.models.inventory.InventoryFilter.IncludeTradable
import com.hr.models.inventory.InventorySort
import com.hr.pet.PetService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The itemSort passed in orders every grouped fetch of clothing, furniture and emotes; gold bars
 * ignore it and use InventorySort.InUse.
 */
class ItemInventory internal constructor(
	private val service: ItemInventoryService,
	private val petService: PetService,
	private val itemSort: InventorySort
) : Mvi<ItemInventory.Input, ItemInventory.ItemInventoryState>(
	initialState = ItemInventoryState()
) {
	
	init {
		// Sending Init from the constructor means every instance starts loading its owned items
		// without a separate call.
		input(Input.Init)
	}
	
	fun selectCategory(inventoryCategory: InventoryCategory) = input(Input.SelectCategory(inventoryCategory))
	
	fun search(query: Query) = input(Input.Search(query))
	
	/**
	 * The when is exhaustive over the sealed Input, so a new Input subtype will not compile until
	 * a branch is added here.
	 */
	override fun handleInput(input: Input): Flow<ItemInventoryState> = when (input) {
		is Input.Init -> fetchItems()
		is Input.Search -> performSearch(input.query)
		is Input.SelectCategory -> doSelectCategory(input.category)
	}
	
	/**
	 * The five fetches run one after another, and state is read only at emit time, after all of
	 * them finish. If any of them throws, other than the grab-id lookup, the flow ends without
	 * emitting, and the store keeps its previous state.
	 */
	private fun fetchItems() = flow {
		val ownedClothing = fetchOwnedClothing()
		val ownedFurniture = fetchOwnedFurniture()
		val ownedEmotes = fetchOwnedEmotes()
		val ownedPets = fetchOwnedPets()
		val goldBars = fetchOwnedGoldBars()
		
		emit(
			state.copy(
				ownedClothing = ownedClothing,
				ownedFurniture = ownedFurniture,
				ownedEmotes = ownedEmotes,
				ownedPets = ownedPets,
				filteredClothing = ownedClothing,
				filteredFurniture = ownedFurniture,
				filteredEmotes = ownedEmotes,
				filteredPets = ownedPets,
				goldBars = goldBars
			)
		)
	}
	
	/**
	 * Every owned furniture item is fetched, and only those of type GoldBar are kept. They all go
	 * into the tradable group, whether or not they are account-bound or event items.
	 */
	private suspend fun fetchOwnedGoldBars(): InventoryItems<Furniture> {
		val all = service.fetchOwnedFurniture(IncludeAll, InventorySort.InUse)
		val goldBars = all.filter { it.shoppable.type == FurnitureType.GoldBar }
		return InventoryItems(tradable = goldBars)
	}
	
	/**
	 * Each group takes its own service call, so loading clothing makes three inventory requests
	 * plus one for grab ids.
	 */
	private suspend fun fetchOwnedClothing(): InventoryItems<Clothing> {
		val tradable = service.fetchOwnedClothing(IncludeTradable, itemSort)
		val accountBound = service.fetchOwnedClothing(IncludeAccountBound, itemSort)
		val event = service.fetchOwnedClothing(IncludeEvent, itemSort)
		// Grab item ids are optional; any failure falls back to an empty list.
		val grabbedItems = runCatching { service.fetchActiveGrabItemIds() }.getOrElse { emptyList() }
		return InventoryItems(tradable, accountBound, event, activeGrabItemIds = grabbedItems)
	}
	
	private suspend fun fetchOwnedFurniture(): InventoryItems<Furniture> {
		val tradable = service.fetchOwnedFurniture(IncludeTradable, itemSort)
		val accountBound = service.fetchOwnedFurniture(IncludeAccountBound, itemSort)
		val event = service.fetchOwnedFurniture(IncludeEvent, itemSort)
		return InventoryItems(tradable, accountBound, event)
	}
	
	private suspend fun fetchOwnedEmotes(): InventoryItems<Emote> {
		val tradable = service.fetchOwnedEmotes(IncludeTradable, itemSort)
		val accountBound = service.fetchOwnedEmotes(IncludeAccountBound, itemSort)
		val event = service.fetchOwnedEmotes(IncludeEvent, itemSort)
		return InventoryItems(tradable, accountBound, event)
	}
	
	/**
	 * The two flags pick the group: false/false gives tradable, true/false gives account-bound and
	 * false/true gives event. Pets that are both account-bound and event items fall into none of
	 * these groups.
	 */
	private suspend fun fetchOwnedPets(): InventoryItems<Pet> {
		val tradable = petService.getOwnedPetsFiltered(
			PetFilter(
				accountBoundFilter = AccountBoundFilter(false),
				eventItemsFilter = EventItemsFilter(false)
			)
		)
		val accountBound = petService.getOwnedPetsFiltered(
			PetFilter(
				accountBoundFilter = AccountBoundFilter(true),
				eventItemsFilter = EventItemsFilter(false)
			)
		)
		val event = petService.getOwnedPetsFiltered(
			PetFilter(
				accountBoundFilter = AccountBoundFilter(false),
				eventItemsFilter = EventItemsFilter(true)
			)
		)
		return InventoryItems(tradable, accountBound, event)
	}
	
	/**
	 * Only the branch for the current category emits, so the other categories' filtered lists keep
	 * whatever the last search in them produced.
	 */
	private fun performSearch(query: Query) = flow {
		when (state.currentCategory) {
			InventoryCategory.Clothing -> {
				// The service is given only the ids of one owned group, so a match can only be an
				// item the player already owns in that group. The result becomes a set for fast
				// membership checks below.
				val tradableMatches = service
					.searchClothing(query.value, state.ownedClothing.tradable.map { it.id.value })
					.toSet()
				val accountBoundMatches = service
					.searchClothing(query.value, state.ownedClothing.accountBound.map { it.id.value })
					.toSet()
				val eventMatches = service
					.searchClothing(query.value, state.ownedClothing.event.map { it.id.value })
					.toSet()
				
				// Inside with, tradable, accountBound and event are the owned groups. Filtering
				// them keeps the owned sort order, whatever order the service returns matches in.
				with(state.ownedClothing) {
					val inventory = InventoryItems(
						tradable = tradable.filter { it.id.value in tradableMatches },
						accountBound = accountBound.filter { it.id.value in accountBoundMatches },
						event = event.filter { it.id.value in eventMatches }
					)
					
					emit(
						state.copy(
							query = query,
							filteredClothing = inventory
						)
					)
				}
			}
			
			InventoryCategory.Furniture -> {
				val tradableMatches = service
					.searchFurniture(query.value, state.ownedFurniture.tradable.map { it.id.value })
					.toSet()
				val accountBoundMatches = service
					.searchFurniture(query.value, state.ownedFurniture.accountBound.map { it.id.value })
					.toSet()
				val eventMatches = service
					.searchFurniture(query.value, state.ownedFurniture.event.map { it.id.value })
					.toSet()
				
				with(state.ownedFurniture) {
					val inventory = InventoryItems(
						tradable = tradable.filter { it.id.value in tradableMatches },
						accountBound = accountBound.filter { it.id.value in accountBoundMatches },
						event = event.filter { it.id.value in eventMatches }
					)
					
					emit(
						state.copy(
							query = query,
							filteredFurniture = inventory
						)
					)
				}
			}
			
			InventoryCategory.Emotes -> {
				val tradableMatches = service
					.searchEmotes(query.value, state.ownedEmotes.tradable.map { it.id.value })
					.toSet()
				val accountBoundMatches = service
					.searchEmotes(query.value, state.ownedEmotes.accountBound.map { it.id.value })
					.toSet()
				val eventMatches = service
					.searchEmotes(query.value, state.ownedEmotes.event.map { it.id.value })
					.toSet()
				
				with(state.ownedEmotes) {
					val inventory = InventoryItems(
						tradable = tradable.filter { it.id.value in tradableMatches },
						accountBound = accountBound.filter { it.id.value in accountBoundMatches },
						event = event.filter { it.id.value in eventMatches }
					)
					
					emit(
						state.copy(
							query = query,
							filteredEmotes = inventory
						)
					)
				}
			}
			
			// Pets are searched through the pet service with the query as a filter, not against
			// state.ownedPets. The result therefore reflects the service at search time, not the
			// list loaded at init.
			InventoryCategory.Pets -> {
				val tradable = petService.getOwnedPetsFiltered(
					PetFilter(
						queryFilter = QueryFilter(query.value),
						accountBoundFilter = AccountBoundFilter(false),
						eventItemsFilter = EventItemsFilter(false)
					)
				)
				val accountBound = petService.getOwnedPetsFiltered(
					PetFilter(
					queryFilter = QueryFilter(query.value),
					accountBoundFilter = AccountBoundFilter(true),
					eventItemsFilter = EventItemsFilter(false)
				)
				)
				val event = petService.getOwnedPetsFiltered(
					PetFilter(
					queryFilter = QueryFilter(query.value),
					accountBoundFilter = AccountBoundFilter(false),
					eventItemsFilter = EventItemsFilter(true)
				)
				)
				
				val inventory = InventoryItems(
					tradable = tradable,
					accountBound = accountBound,
					event = event
				)
				
				emit(
					state.copy(
						query = query,
						filteredPets = inventory
					)
				)
			}
			
			// Currencies are not searchable; nothing is emitted.
			InventoryCategory.Currencies -> {}
		}
	}
	
	/**
	 * The category is emitted first, so that the search sent next reads the new currentCategory.
	 * For example, with query "hat" while on Clothing, choosing Furniture emits Furniture and then
	 * sends Search("hat"), which filters the furniture lists.
	 */
	private fun doSelectCategory(category: InventoryCategory) = flow {
		emit(state.copy(currentCategory = category))
		state.query?.let(::search)
	}
	
	/**
	 * Each list is one ownership group for the category. activeGrabItemIds is filled only for
	 * owned clothing.
	 */
	data class InventoryItems<T>(
		val tradable: List<T> = emptyList(),
		val accountBound: List<T> = emptyList(),
		val event: List<T> = emptyList(),
		val activeGrabItemIds: List<Identifier> = emptyList(),
	)
	
	/**
	 * These are the only inputs handleInput accepts. Init is also sent once, from the constructor.
	 */
	sealed class Input {
		object Init : Input()
		data class Search(val query: Query) : Input()
		data class SelectCategory(val category: InventoryCategory) : Input()
	}
	
	/**
	 * The owned lists hold everything loaded at init, while the filtered lists hold what the
	 * current search shows for each category. query stays null until the first search, so category
	 * changes before then trigger no search.
	 */
	data class ItemInventoryState(
		internal val currentCategory: InventoryCategory = InventoryCategory.Clothing,
		internal val query: Query? = null,
		internal val ownedClothing: InventoryItems<Clothing> = InventoryItems(),
		internal val ownedFurniture: InventoryItems<Furniture> = InventoryItems(),
		internal val ownedEmotes: InventoryItems<Emote> = InventoryItems(),
		val ownedPets: InventoryItems<Pet> = InventoryItems(),
		val filteredClothing: InventoryItems<Clothing> = InventoryItems(),
		val filteredFurniture: InventoryItems<Furniture> = InventoryItems(),
		val filteredEmotes: InventoryItems<Emote> = InventoryItems(),
		val filteredPets: InventoryItems<Pet> = InventoryItems(),
		val goldBars: InventoryItems<Furniture> = InventoryItems(),
		val currencies: InventoryItems<GameItem> = InventoryItems(),
	)
	
	/**
	 * Currencies can be selected, but searching in it emits nothing.
	 */
	enum class InventoryCategory {
		Clothing, Furniture, Emotes, Pets, Currencies
	}
}
