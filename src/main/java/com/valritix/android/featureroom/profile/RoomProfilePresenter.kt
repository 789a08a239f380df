/*
 * Loads a room profile, works out whether the local user owns it or may edit it, and renders it
 * along with a moderation list. The last fetched or updated profile is kept in roomProfileModel so
 * that the settings dialog can be opened without fetching again. Furniture pick-up, setting the
 * home room and deletion each call the room bridge, observe on the main thread and then report to
 * the view. Every subscription is added to disposables. The local user's id and privilege are read
 * by blocking on suspend calls.
 */
package com.valritix.android.featureroom.profile

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featureroom.moderation.BaseRoomModerationViewModel
import com.valritix.android.featureroom.moderation.HeaderViewModel
import com.valritix.android.featureroom.moderation.UserPrivilegeViewModel
import com.valritix.android.jmodel.room.model.RoomPrivilegeModel
import com.valritix.android.jmodel.room.model.RoomProfileModel
import com.valritix.android.jmodel.user.model.ContentLanguage
import com.hr.models.Privilege
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.runBlocking
import org.cocos2dx.lib.R

class RoomProfilePresenter(
    private val localUserBridge: LocalUserBridge,
    private val roomBridge: RoomBridge
) : BasePresenter<RoomProfileContract.View>(), RoomProfileContract.Presenter {

    /**
     * Holds EMPTY until a fetch or a home-room update succeeds; settingsDialogClicked uses
     * whatever is stored at that moment.
     */
    private var roomProfileModel = RoomProfileModel.EMPTY

    override fun fetchRoomProfile(roomId: String) {
        roomBridge.fetchRoomProfile(roomId)
            .observeOn(AndroidSchedulers.mainThread())
            .map { updateWithModeratePermission(it) }
            .subscribeWithErrorLog {
                // Destructures in the order updateWithModeratePermission builds the Triple:
                // profile, isOwner, then edit permission.
                val (roomProfile, isOwner, canEdit) = it

                roomProfileModel = roomProfile
                fetchRoomUsers(roomProfile)

                view?.renderRoom(roomProfile, canEdit, isOwner)
            }.addTo(disposables)
    }

    private fun fetchRoomUsers(roomProfile: RoomProfileModel) {
        view?.renderUsers(mapToUserViewModels(roomProfile.roomPrivileges))
    }

    /**
     * Builds a header row, then one row per privilege in array order with the options button
     * hidden; two privileges give three rows, and an empty array gives the header alone.
     */
    private fun mapToUserViewModels(privileges: Array<RoomPrivilegeModel>): List<BaseRoomModerationViewModel> {
        val viewModels = mutableListOf<BaseRoomModerationViewModel>()

        viewModels.add(
            HeaderViewModel(
                CommonShankModule.resourceUtils().getString(R.string.moderators_and_designers)
            )
        )

        viewModels.addAll(privileges.map {
            UserPrivilegeViewModel(
                it,
                false
            )
        })

        return viewModels
    }

    private fun updateWithModeratePermission(model: RoomProfileModel): Triple<RoomProfileModel, Boolean, Boolean> {
        val isOwner = isLocalUserOwner(model)

        // Editing is allowed when the profile says so, when the local user owns the room, or when
        // their global privilege is at least Moderator.
        val hasPermission = model.canEdit || isOwner || isLocalUserModerator()

        return Triple(model, isOwner, hasPermission)
    }

    override fun settingsDialogClicked() {
        val isOwner = isLocalUserOwner(roomProfileModel)
        view?.showSettingsDialog(roomProfileModel, isOwner)
    }

    private fun isLocalUserOwner(roomProfile: RoomProfileModel): Boolean {
        val roomInfo = roomProfile.roomInfoModel
        val localUserId = runBlocking { localUserBridge.getLocalUserId() }
        // When the room has no owner, the right side is null, so a non-null local id never matches
        // it.
        return localUserId == roomInfo.owner?.userId
    }

    private fun isLocalUserModerator(): Boolean {
        val localUserPrivilege = runBlocking { localUserBridge.getUserPrivilege() }
        // Relies on Privilege ordering, so any level ranked at or above Moderator counts.
        return localUserPrivilege >= Privilege.Moderator
    }

    override fun pickUpAllFurniture(roomId: String) {
        // Passes null as the user id where pickUpMyFurniture passes the local id; the two methods
        // differ only in that argument and in the toast they show.
        roomBridge.pickUpFurniture(roomId, null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.showToast(R.string.furniture_returned_to_owners)
            }.addTo(disposables)
    }

    override fun pickUpMyFurniture(roomId: String) {
        val localUserId = runBlocking { localUserBridge.getLocalUserId() }
        roomBridge.pickUpFurniture(roomId, localUserId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.showToast(R.string.your_furniture_returned_to_inventory)
            }.addTo(disposables)
    }

    override fun makeHomeRoom(roomProfileModel: RoomProfileModel) {
        val roomInfo = roomProfileModel.roomInfoModel

        // All current profile fields are sent back unchanged apart from isHome, so only the
        // home room flag changes.
        roomBridge.updateRoomProfile(
            roomId = roomInfo.address.identifier.orEmpty(),
            name = roomInfo.roomName,
            description = roomProfileModel.roomDescription,
            maxCount = roomInfo.maxMemberCount,
            accessPolicy = roomInfo.accessPolicy,
            image = null,
            contentLanguage = roomInfo.contentLanguage,
            backgroundMusic = roomInfo.toRoom().music,
            subcategory = roomProfileModel.subcategory?.key,
            isHome = true,
            allowSpectating = roomProfileModel.allowSpectating
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // Stores the returned profile so that a later settingsDialogClicked sees it.
                this.roomProfileModel = it
                // Here roomProfileModel is the method parameter, which shadows the property, so
                // ownership is checked on the profile that was passed in.
                val isOwner = isLocalUserOwner(roomProfileModel)
                // Edit permission is always rendered as true after a home-room update.
                view?.renderRoom(it, true, isOwner)
            }.addTo(disposables)
    }

    override fun deleteRoom(roomId: String) {
        roomBridge.deleteRoom(roomId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // The view is only told that deletion finished; the stored profile is left
                // unchanged.
                view?.roomDeleted()
            }.addTo(disposables)
    }
}
