/*
 * Runs the room design-mode screen: it enters design mode through the bridge, loads the user's
 * owned furniture and hands the view a list narrowed by category, search text and starred filter.
 * Every refetch overwrites the two furniture fields together, and filteredFurniture reads them
 * with the current category index and search text, so each change to those inputs is followed by a
 * view refresh. Drag, undo, save and exit requests go to DesignModeBridge, and their results are
 * handled on the main thread. A timed analytics event starts in fetchInitialData and is finished
 * in doExit, with savedChanges set by either save path.
 */
package com.valritix.android.featureroom.designmode

import android.graphics.PointF
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.DesignModeBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.inventory.InventoryModule
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.hr.analytics.Analytics
import com.hr.analytics.RoomTracking
import com.hr.models.Room
import com.hr.models.UserStatusType
import com.hr.models.inventory.InventoryFilter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class DesignModePresenter(
    private val designModeBridge: DesignModeBridge,
    private val localUserBridge: LocalUserBridge,
    private val roomBridge: RoomBridge,
    private val analytics: Analytics
) : BasePresenter<DesignModeContract.View>(), DesignModeContract.Presenter {

    /**
     * Keyed by category as returned by the bridge; getCurrentlyActiveFurnitureCategory reads it
     * with the selected index minus one.
     */
    private var furnitureMap: Map<Int, Array<FurnitureModel>> = emptyMap()
    private var allOwnedFurniture: Array<FurnitureModel> = emptyArray()
    /**
     * Zero selects every owned item rather than a category; getFurnitureForIndex updates it.
     */
    private var currentlySelectedCategoryIndex = 0
    /**
     * Null means no search filter; onSearchTextChanged only stores strings of two or more
     * characters.
     */
    private var currentSearchText: String? = null
    private var currentFilter = InventoryFilter.IncludeAll
    private var isStarredFilterActive = false
    /**
     * While true, inventory refetches still update the fields but skip redrawing the list.
     */
    private var isDraggingFurniture = false
    /**
     * Guards against deploying more than one item per drag; setIsDraggingFurniture(false) clears
     * it.
     */
    private var deployedCurrentDraggingItem = false
    /**
     * Stays null until the room type resolves, so saving or exiting earlier records nothing.
     */
    private var tracking: RoomTracking.UsedDesignMode? = null

    data class OwnedFurniture(
        val furnitureCategoryMap: Map<Int, Array<FurnitureModel>>,
        val ownedFurniture: Array<FurnitureModel>
    )

    private fun fetchOwnedFurniture(filter: InventoryFilter): Single<OwnedFurniture> {
        /**
         * Both queries use the same filter so the category map and flat list match; if either
         * fails, the whole Single fails.
         */
        return Singles.zip(
            localUserBridge.getOwnedFurnitureItemsMap(filter),
            localUserBridge.getOwnedFurnitureItems(filter),
        ) { furnitureCategoryMap, ownedFurniture ->
            OwnedFurniture(furnitureCategoryMap, ownedFurniture)
        }
    }

    private fun getAnalyticsRoomType(room: Room): Single<RoomTracking.RoomType> {
        val isAdmin = localUserBridge.getPrivilege().map { it == PrivilegeType.Privilege_Admin }
        val isOwner = rxSingle { localUserBridge.getLocalUserId() }.map { it == room.owner?.id?.value }
        // Order decides the type: an admin standing in a crew room still counts as OwnRoom, and
        // crew ownership wins over an event codename.
        return Singles.zip(isAdmin, isOwner) { userIsAdmin, userIsOwner ->
            when {
                userIsAdmin || userIsOwner -> RoomTracking.RoomType.OwnRoom
                room.ownerCrew != null -> RoomTracking.RoomType.CrewRoom
                room.address.codename != null -> RoomTracking.RoomType.EventRoom
                else -> RoomTracking.RoomType.OtherRoom
            }
        }
    }

    private fun updateFurniture(furniture: OwnedFurniture) {
        furnitureMap = furniture.furnitureCategoryMap
        allOwnedFurniture = furniture.ownedFurniture
    }

    private fun setCurrentFilter(filter: InventoryFilter) {
        // Choosing the active filter again triggers no refetch.
        if (filter != currentFilter) {
            currentFilter = filter
            // Only the owned furniture is refetched and redrawn; design mode entry and tracking
            // are left as they are.
            fetchOwnedFurniture(filter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    updateFurniture(it)
                    view?.setFurniture(filteredFurniture())
                }
                .addTo(disposables)
        }
    }

    override fun fetchInitialData() {
        // Furniture is fetched only after enterDesignMode completes, and the view is notified only
        // once that result, the first non-null room and the user id have all arrived.
        Singles.zip(
            designModeBridge.enterDesignMode().andThen(fetchOwnedFurniture(currentFilter)),
            roomBridge.currentRoom.filterNotNull().asFlowable().firstOrError(),
            rxSingle { localUserBridge.getLocalUserId() },
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { (ownedFurniture, room, localUserId) ->
                val userIsRoomOwner = localUserId == room.owner?.id?.value
                updateFurniture(ownedFurniture)
                // Hands over the unfiltered active category; the search text is not applied here.
                view?.designModeEntered(getCurrentlyActiveFurnitureCategory(), userIsRoomOwner)
            }
            .addTo(disposables)

        // Stores the reciprocal in a shared static, so an adjustment of 2 yields 0.5.
        DesignModeBridge.pixelScaleAdjustment = 1f / BridgeModule.graphicsBridge().getPixelScaleAdjustment()

        startTracking()

        // Marks the user as Building; doExit sets the same status back to false.
        rxCompletable {
            roomBridge.setUserStatus(UserStatusType.Building, true)
        }.subscribeWithErrorLog()
    }

    private fun startTracking() {
        roomBridge.currentRoom
            .filterNotNull()
            .asFlowable()
            .firstOrError()
            .flatMap { room -> getAnalyticsRoomType(room) }
            .subscribeWithErrorLog { roomType ->
                tracking = RoomTracking.UsedDesignMode(
                    roomType = roomType.type,
                    savedChanges = false
                ).also { analytics.startTimed(it) }
            }
            .addTo(disposables)
    }

    override fun onFurnitureDrag(position: PointF) {
        designModeBridge.panItemWithPoint(position)
    }

    override fun onFurnitureDragStart(furnitureModel: FurnitureModel, enterPoint: PointF) {
        // Later drag-start calls in the same drag are ignored until the drag ends.
        if (deployedCurrentDraggingItem) return
        deployedCurrentDraggingItem = true
        designModeBridge.deployFurniture(furnitureModel, enterPoint)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {}
            .addTo(disposables)
    }

    override fun onFurnitureDragExited() {

    }

    override fun undo() {
        designModeBridge.undo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {}
            .addTo(disposables)
    }

    override fun save() {
        // Set before the save result is known, so the finished event reports saved changes even if
        // the save then fails.
        tracking?.savedChanges = true

        designModeBridge.save()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // The view receives whatever value the bridge's save emits.
                view?.changesSaved(it)
            }
            .addTo(disposables)
    }

    override fun saveAndExit() {
        tracking?.savedChanges = true

        // After saving, it takes the forced exit path, which skips the save-changes prompt.
        designModeBridge.save()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { exitDesignModeForced() }
            .addTo(disposables)
    }

    /**
     * Storing the index makes later refreshes (search, filter, inventory updates) use this
     * category.
     */
    override fun getFurnitureForIndex(currentlySelectedCategoryIndex: Int): Array<FurnitureModel> {
        this.currentlySelectedCategoryIndex = currentlySelectedCategoryIndex
        return filteredFurniture()
    }

    override fun onSearchTextChanged(searchString: String) {
        // "ab" sets the search; then "a" clears it and redraws; "a" with no search stored returns
        // without redrawing.
        when {
            searchString.length >= 2 -> currentSearchText = searchString
            currentSearchText != null -> currentSearchText = null
            else -> return
        }
        view?.setFurniture(filteredFurniture())
    }

    override fun toggleStarredFilter() {
        // The view gets the new starred state at once, before any refetch finishes.
        isStarredFilterActive = !isStarredFilterActive
        view?.setStarredFilter(isStarredFilterActive)
        val newFilter = when {
            isStarredFilterActive -> InventoryFilter.IncludeStarred
            else -> InventoryFilter.IncludeAll
        }
        setCurrentFilter(newFilter)
    }

    override fun exitDesignMode() {
        // The bridge reports whether it can exit without saving: true exits, false asks the view
        // to prompt about unsaved changes.
        designModeBridge.exitDesignMode(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                if (it) {
                    doExit()
                } else {
                    view?.saveChangesPrompt()
                }
            }
            .addTo(disposables)
    }

    /**
     * Clears the Building status, finishes the timed event if one started, then tells the view.
     */
    private fun doExit() {
        rxCompletable {
            roomBridge.setUserStatus(UserStatusType.Building, false)
        }.subscribeWithErrorLog()

        tracking?.also {
            analytics.finishTimed(it)
        }

        view?.designModeExited()
    }

    override fun exitDesignModeForced() {
        // Passing true forces the exit; the emitted value is ignored and doExit always runs on
        // success.
        designModeBridge.exitDesignMode(true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { doExit() }
            .addTo(disposables)
    }

    // Index 0 lists all owned furniture; the categories follow shifted by one
    private fun getCurrentlyActiveFurnitureCategory(): Array<FurnitureModel> {
        // With index 3 this reads furnitureMap[2]; a missing category gives an empty array.
        return when (currentlySelectedCategoryIndex) {
            0 -> allOwnedFurniture
            else -> {
                furnitureMap[currentlySelectedCategoryIndex - 1] ?: emptyArray()
            }
        }
    }

    private fun filteredFurniture(): Array<FurnitureModel> {
        val baseArray = getCurrentlyActiveFurnitureCategory()
        // Case-insensitive substring match on either descriptorId or the descriptor name, so "ch"
        // matches "Chair"; with no search text the base array is returned as is.
        return currentSearchText?.let { searchText ->
            baseArray.filter { furniture ->
                furniture.descriptorId.contains(
                    searchText, true
                ) || furniture.descriptor.name.contains(searchText, true)
            }.toTypedArray()
        } ?: baseArray
    }

    override fun showRoomLayer() {
        roomBridge.showRoomLayer()
            .subscribeWithErrorLog()
            .addTo(disposables)
    }

    override fun setIsDraggingFurniture(isDraggingFurniture: Boolean) {
        this.isDraggingFurniture = isDraggingFurniture
        // Ending a drag re-arms deployment and draws any list that inventory updates held back
        // during the drag.
        if (!isDraggingFurniture) {
            deployedCurrentDraggingItem = false
            view?.setFurniture(filteredFurniture())
        }
    }

    override fun subscribeToEvents() {
        view?.subscribeToEvents()

        // Each furniture-update notification refetches with the filter current at that moment.
        InventoryModule.inventoryNotifier().observeFurnitureUpdate().asFlowable()
            .flatMapSingle { fetchOwnedFurniture(currentFilter) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                updateFurniture(it)
                if (!isDraggingFurniture) view?.setFurniture(filteredFurniture())
            }
            .addTo(disposables)

        RoomBridge.showFurnitureMenuObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.showOptions(it) }
            .addTo(disposables)

        RoomBridge.hideFurnitureMenuObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.hideOptions() }
            .addTo(disposables)

        DesignModeBridge.getFurnitureMoveObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.updateDesignModeVisibility(!it) }
            .addTo(disposables)

        DesignModeBridge.getUndoButtonHiddenObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.updateUndoButtonVisibility(!it) }
            .addTo(disposables)

        DesignModeBridge.getSaveButtonHiddenObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.updateSaveButtonVisibility(!it) }
            .addTo(disposables)

        // Each inventory update reruns all of fetchInitialData, so it enters design mode again,
        // starts a new timed event and sets Building status again.
        localUserBridge.getInventoryUpdates().asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { fetchInitialData() }
            .addTo(disposables)
    }

    override fun showUi() {
        // Both UI toggles go through the same suspend call, differing only in the flag.
        rxCompletable {
            roomBridge.showUi(true)
        }.subscribeWithErrorLog {}
            .addTo(disposables)
    }

    override fun hideUi() {
        rxCompletable {
            roomBridge.showUi(false)
        }.subscribeWithErrorLog {}
            .addTo(disposables)
    }
}
