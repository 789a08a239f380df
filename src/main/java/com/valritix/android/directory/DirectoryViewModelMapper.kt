/*
 * Turns room directory sections, room lists and room search results into flat, ordered lists of
 * item view models, with display strings taken from the injected resource helper. The main
 * directory list always follows the same order: an optional event banner and divider, an optional
 * public-rooms block, the active-rooms header, the category picker, then one item per room. Only
 * the first section of a directory list is ever read. Search lists put recent and suggested rooms
 * under headers, or plain results, into the same per-room search item.
 */
package com.valritix.android.directory

import com.valritix.android.bridge.UserFeatureServiceImpl
import com.valritix.android.bridge.result.SearchRoomsResult
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.directory.search.BaseRoomSearchViewModel
import com.valritix.android.directory.search.HeaderSearchResultViewModel
import com.valritix.android.directory.search.RoomSearchResultViewModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.room.model.RoomSectionModel
import com.valritix.android.jmodel.user.model.ContentLanguage
import com.hr.models.LockedFeature
import com.hr.models.RoomDirectoryFilter
import com.hr.ui.startergoals.UserFeatureModule
import kotlinx.coroutines.runBlocking
import org.cocos2dx.lib.R

class DirectoryViewModelMapper(private val resourceUtils: ResourceUtils) {

    fun mapDirectory(
            directory: List<RoomSectionModel>,
            selectedLocales: List<ContentLanguage>,
            filters: List<RoomDirectoryFilter>,
            activeFilter: RoomDirectoryFilter,
            refreshLastRoom: Boolean
    ): List<DirectoryItemViewModel> {

        val items = mutableListOf<DirectoryItemViewModel>()
        // An empty directory gives null here, so every section-based block is skipped and only the
        // active-rooms header and category picker remain.
        val roomSection = directory.firstOrNull()

        // Blocks until the user's feature configuration tells whether events are locked
        val eventsIsLocked = runBlocking {
            val userFeatureService = UserFeatureModule.userFeatureService() as UserFeatureServiceImpl
            userFeatureService.getFeatureConfiguration().lockedFeatures.contains(LockedFeature.Events)
        }

        // Only the first banner is shown, and the banner and its divider are dropped whenever
        // events are locked.
        roomSection
                ?.banners
                ?.takeIf { it.isNotEmpty() }
                ?.let { EventBannerViewModel(it.first()) }
                ?.takeIf { !eventsIsLocked }
                ?.let {
                    items.add(it)
                    items.add(DividerViewModel)
                }
        roomSection
                ?.publicRooms
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    items.add(HeaderViewModel(resourceUtils.getString(R.string.public_rooms)))
                    it.forEach { room ->
                        items.add(PublicRoomViewModel(room))
                    }
                    items.add(DividerWithTopMarginViewModel)
                }

        items.add(LocalizationHeaderViewModel(resourceUtils.getString(R.string.active_rooms), selectedLocales))
        // A filter is marked selected when it equals activeFilter; if none match, no entry is
        // selected.
        items.add(RoomCategoryPickerViewModel(
                filters.map { RoomCategoryPickerItemViewModel(filter = it, isSelected = it == activeFilter) }
        ))

        // lastIndex is size minus one, so three rooms give 2 and an empty list gives -1; a null
        // list falls back to 0 but nothing is iterated.
        val lastRoomIndex = roomSection?.rooms?.lastIndex ?: 0
        roomSection
                ?.rooms
                ?.forEachIndexed { index, room ->

                    val forceRefreshTimestamp = if (index == lastRoomIndex && refreshLastRoom) {
                        System.currentTimeMillis()
                    } else {
                        null
                    }

                    items.add(RoomViewModel(
                            roomInfoModel = room,
                            isFirstRoom = index == 0,
                            showOwner = true,
                            forceRefreshTimestamp = forceRefreshTimestamp
                    ))

                }


        return items
    }

    /**
     * Rooms are mapped with no refresh timestamp, and isFirstRoom marks index 0 of this batch
     * only.
     */
    fun mapMoreDirectory(directory: List<RoomSectionModel>): List<DirectoryItemViewModel> {

        val items = mutableListOf<DirectoryItemViewModel>()

        directory.firstOrNull()
                ?.rooms?.forEachIndexed { index, room ->

                    items.add(RoomViewModel(
                            roomInfoModel = room,
                            isFirstRoom = index == 0,
                            showOwner = true
                    ))

                }

        return items
    }

    fun mapMyRooms(rooms: List<RoomInfoModel>, isOwnRooms: Boolean): List<DirectoryItemViewModel> {

        val items = mutableListOf<DirectoryItemViewModel>()

        // The create-room entry leads the list only for the user's own rooms. Those rooms also
        // show info, and no room is marked first or shows its owner.
        if (isOwnRooms) {
            items.add(CreateARoomViewModel)
        }

        rooms.forEach {
            items.add(RoomViewModel(it, showInfo = isOwnRooms, isFirstRoom = false, showOwner = false))
        }

        return items
    }

    fun mapSuggestions(searchRoomsResult: SearchRoomsResult): List<BaseRoomSearchViewModel> {

        val items = mutableListOf<BaseRoomSearchViewModel>()

        // The recent header is added even with no recents, while the suggested header needs at
        // least one suggestion.
        items.add(HeaderSearchResultViewModel(resourceUtils.getString(R.string.recent)))
        searchRoomsResult.recents.forEach {
            items.add(it.mapRoomSearchResult())
        }

        if (searchRoomsResult.suggested.isNotEmpty()) {
            items.add(HeaderSearchResultViewModel(resourceUtils.getString(R.string.suggested)))
            searchRoomsResult.suggested.forEach {
                items.add(it.mapRoomSearchResult())
            }
        }

        return items
    }

    private fun RoomInfoModel.mapRoomSearchResult() =
            RoomSearchResultViewModel(this)

    /**
     * Each result is wrapped in order, with no headers.
     */
    fun mapSearchResults(searchRoomsResult: SearchRoomsResult): List<BaseRoomSearchViewModel> {

        val items = mutableListOf<BaseRoomSearchViewModel>()

        searchRoomsResult.searchResults.forEach {
            items.add(it.mapRoomSearchResult())
        }

        return items

    }

}
