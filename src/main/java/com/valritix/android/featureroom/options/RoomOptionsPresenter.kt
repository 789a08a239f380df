/*
 * Keeps a draft room profile for the room options screen, either as a new room or as an edit of an
 * existing one, and sends it to RoomBridge when the user saves. startRoomCreation, startRoomEdit
 * or a finished refresh must run first to set the draft; until then isReady is false, and any
 * method that reads the draft throws. Each edit method swaps the draft for a copy that holds the
 * new value, and most of them echo that value back to the view. saveClicked encodes the optional
 * image off the main thread, then calls createRoom or updateRoomProfile depending on the mode
 * flag, and reports back on the main thread. The moderation list is rebuilt from the draft's
 * privileges whenever a profile is loaded or a privilege is removed.
 */
package com.valritix.android.featureroom.options

import android.net.Uri
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.utils.BitmapUtils
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.content_language.ContentLanguageRepository
import com.valritix.android.featureroom.moderation.AddUsersType
import com.valritix.android.featureroom.moderation.AddUsersViewModel
import com.valritix.android.featureroom.moderation.BaseRoomModerationViewModel
import com.valritix.android.featureroom.moderation.UserPrivilegeViewModel
import com.valritix.android.jmodel.room.model.AccessPolicy
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.room.model.RoomProfileModel
import com.valritix.android.jmodel.room.model.RoomType
import com.valritix.android.jmodel.user.model.ContentLanguage
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.AppModule
import com.hr.analytics.Analytics
import com.hr.models.RoomDirectoryCategory
import com.hr.models.RoomDirectorySubcategory
import com.hr.models.analytics.SingularEvent
import com.hr.models.room.RoomSpectatingOption
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxSingle

/**
 * Every view call is null-safe, so results that arrive while no view is attached are dropped; the
 * Rx chains from refresh and save are collected in the base class's disposables.
 */
class RoomOptionsPresenter(
    private val localUserBridge: LocalUserBridge,
    private val roomBridge: RoomBridge,
    private val bitmapUtils: BitmapUtils,
    private val contentLanguageRepository: ContentLanguageRepository,
    private val analytics: Analytics
) : BasePresenter<RoomOptionsContract.View>(), RoomOptionsContract.Presenter {
    /**
     * Replaced by a copy on every change rather than mutated, so a profile already handed to the
     * view keeps the values it had then.
     */
    private lateinit var currentRoomProfile: RoomProfileModel
    private var crewId: String? = null
    /**
     * Chooses the create or update branch in saveClicked; refresh does not change it, so a
     * refreshed profile is saved in whatever mode was set last.
     */
    private var isNewRoomCreation = false
    /**
     * Uri.EMPTY means no new image, and createBitmapArray then sends a null image to the bridge.
     */
    private var newImageUri = Uri.EMPTY

    override fun startRoomCreation(crewId: String?) {
        this.crewId = crewId
        isNewRoomCreation = true
        // The first selected language, or the phone's while the repository is still loading. It is
        // not waited for: the repository loads on the main thread, which this call holds.
        val defaultContentLanguage = contentLanguageRepository.state.selectedContentLanguages.first()
        // New rooms start from the empty profile with spectating on and the default language's
        // code, so saving works even if the user changes nothing.
        currentRoomProfile =
            RoomProfileModel.EMPTY.copy(
                roomInfoModel = RoomInfoModel.EMPTY.copy(contentLanguage = defaultContentLanguage.value),
                allowSpectating = true
            )
        view?.renderNewRoomCreation()
        view?.contentLanguageUpdated(defaultContentLanguage)
    }

    /**
     * Uses the caller's profile as the draft directly, with no fetch.
     */
    override fun startRoomEdit(roomProfileModel: RoomProfileModel) {
        isNewRoomCreation = false
        onRoomProfileFetched(roomProfileModel)
    }

    /**
     * Shared by startRoomEdit and refresh, and it replaces the whole draft, so a refresh discards
     * any unsaved edits.
     */
    private fun onRoomProfileFetched(roomProfileModel: RoomProfileModel) {
        currentRoomProfile = roomProfileModel
        view?.renderExistingRoomProfile(currentRoomProfile)
        showRoomUsers(currentRoomProfile)
    }

    /**
     * No onError handler is passed, so a failed fetch leaves the draft and the view as they were.
     */
    override fun refresh(roomId: String) {
        roomBridge.fetchRoomProfile(roomId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { roomProfile ->
                onRoomProfileFetched(roomProfile)
            }
            .addTo(disposables)
    }

    private fun showRoomUsers(roomProfile: RoomProfileModel) {
        // runBlocking holds the calling thread until the suspend lookup returns the local user's
        // id.
        val myUserId = runBlocking { localUserBridge.getLocalUserId() }
        // The list always starts with one ADD_PEOPLE entry, followed by one entry per privilege in
        // the profile's order.
        val roomUserPrivilegeViewModels = mutableListOf<BaseRoomModerationViewModel>(AddUsersViewModel(AddUsersType.ADD_PEOPLE)).apply {
            addAll(roomProfile.roomPrivileges.map { privilegeModel ->
                val isRemovable =
                    privilegeModel.userModel.userId != myUserId && privilegeModel.userModel.userId != roomProfile.roomInfoModel.owner?.userId
                UserPrivilegeViewModel(privilegeModel, isRemovable)
            })
        }
        view?.showRoomModeration(roomUserPrivilegeViewModels)
    }

    override fun layoutClicked(currentLayout: String) {
        view?.showLayoutPicker(currentLayout)
    }

    override fun layoutSelected(layoutName: String) {
        // The layout is sent only by createRoom; the update path does not pass layoutName.
        currentRoomProfile =
            currentRoomProfile.copy(layoutName = layoutName)
        view?.layoutUpdated(layoutName, true)
    }

    override fun maxMembersUpdated(maxMembersCount: Int) {
        // No range check is made here; the count reaches the save request as given.
        currentRoomProfile = currentRoomProfile.copy(roomInfoModel = currentRoomProfile.roomInfoModel.copy(maxMemberCount = maxMembersCount))
        view?.maxMembersUpdated(maxMembersCount)
    }

    override fun contentLanguageUpdated(contentLanguage: ContentLanguage) {
        // Only the language's value string is kept in the draft, which is the form createRoom and
        // updateRoomProfile take.
        currentRoomProfile = currentRoomProfile.copy(roomInfoModel = currentRoomProfile.roomInfoModel.copy(contentLanguage = contentLanguage.value))
        view?.contentLanguageUpdated(contentLanguage)
    }

    override fun accessPolicyUpdated(accessPolicy: AccessPolicy) {
        currentRoomProfile = currentRoomProfile.copy(roomInfoModel = currentRoomProfile.roomInfoModel.copy(accessPolicy = accessPolicy))
        view?.accessPolicyUpdated(accessPolicy)
    }

    override val isReady
        get() = ::currentRoomProfile.isInitialized

    /**
     * Stores the description without echoing it to the view.
     */
    override fun roomInfoUpdated(roomInfo: String) {
        currentRoomProfile = currentRoomProfile.copy(roomDescription = roomInfo)
    }

    /**
     * On success the spinner is left for roomUpdated or roomCreated to handle; only the error
     * paths hide it here.
     */
    override fun saveClicked() {
        view?.showLoadingSpinner()
        if (!isNewRoomCreation) {
            val roomInfo = currentRoomProfile.roomInfoModel
            // A room address without an identifier is sent as an empty id.
            val roomId = roomInfo.address.identifier ?: ""
            val roomName = roomInfo.roomName
            val description = currentRoomProfile.roomDescription
            val subcategoryKey = currentRoomProfile.subcategory?.key

            // Field values are read before the image is encoded, so edits made while saving don't
            // reach this request. As in the create path, encoding and the update call run on the
            // io scheduler.
            createBitmapArray(newImageUri)
                .flatMap {
                    // it.first is the encoded image or null; isHome and allowSpectating are read
                    // from the draft when this lambda runs, unlike the values captured above.
                    roomBridge.updateRoomProfile(
                        roomId = roomId,
                        name = roomName,
                        description = description,
                        maxCount = roomInfo.maxMemberCount,
                        accessPolicy = roomInfo.accessPolicy,
                        image = it.first,
                        contentLanguage = roomInfo.contentLanguage,
                        backgroundMusic = roomInfo.toRoom().music,
                        subcategory = subcategoryKey,
                        isHome = currentRoomProfile.roomInfoModel.isHomeRoom,
                        allowSpectating = currentRoomProfile.allowSpectating
                    )
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(
                    onNext = {
                        view?.roomUpdated(it)
                    },
                    onError = {
                        view?.hideLoadingSpinner()
                    }
                ).addTo(disposables)
        } else {
            // The create request sends layout, crewId and a fixed room type, but not
            // allowSpectating or isHome.
            val roomInfo = currentRoomProfile.roomInfoModel
            val layoutName = currentRoomProfile.layoutName
            val roomName = roomInfo.roomName
            val description = currentRoomProfile.roomDescription
            val subcategory = currentRoomProfile.subcategory

            createBitmapArray(newImageUri)
                .flatMap {
                    roomBridge.createRoom(
                        roomType = RoomType.RoomType_Highrise,
                        layout = layoutName,
                        name = roomName,
                        image = it.first,
                        description = description,
                        maxCount = roomInfo.maxMemberCount,
                        accessPolicy = roomInfo.accessPolicy,
                        contentLanguage = roomInfo.contentLanguage,
                        backgroundMusic = roomInfo.toRoom().music,
                        crewId = crewId,
                        subcategory = subcategory?.key
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(
                    onNext = {
                        onRoomCreated(
                            roomId = it,
                            policy = roomInfo.accessPolicy,
                            layoutName = layoutName,
                            maxMemberCount = roomInfo.maxMemberCount,
                            contentLanguage = roomInfo.contentLanguage,
                            subcategoryKey = subcategory?.key
                        )
                    },
                    onError = {
                        view?.hideLoadingSpinner()
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Called on the main thread after a successful create; it records the created-room event
     * through AppModule's singular analytics and then passes the new id to the view.
     */
    private fun onRoomCreated(
        roomId: String,
        policy: AccessPolicy,
        layoutName: String,
        maxMemberCount: Int,
        contentLanguage: String,
        subcategoryKey: String?
    ) {
        AppModule.singularAnalytics().trackSingularEvent(SingularEvent.CreatedRoom)
        view?.roomCreated(roomId)
    }

    /**
     * For Uri.EMPTY it returns (null, false) at once with no decoding. Otherwise the callable is
     * deferred until subscription, so it runs on the io scheduler chosen in saveClicked, and a
     * decode or compress failure errors the Single and reaches the save's onError.
     */
    private fun createBitmapArray(imageUri: Uri): Single<Pair<ByteArray?, Boolean>> {
        if (imageUri == Uri.EMPTY) {
            return Single.just(Pair(null, false))
        }

        return Single.fromCallable {
            val bitmap = bitmapUtils.createBitmap(imageUri)
            Pair(bitmapUtils.compressBitmap(bitmap, IMAGE_QUALITY), true)
        }
    }

    override fun nameChanged(newName: String) {
        currentRoomProfile = currentRoomProfile.copy(roomInfoModel = currentRoomProfile.roomInfoModel.copy(roomName = newName))
    }

    override fun removeUserModeration(userModel: UserModel) {
        // Requires a room with an id: the !! throws if the draft's address has no identifier, as a
        // profile that was never saved may not.
        rxSingle { roomBridge.changeRoomPrivilege(currentRoomProfile.roomInfoModel.address.identifier!!, userModel.userId, false, false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(
                onNext = {
                    updateLocalRoomPrivilegeModel(it, userModel.userId)
                }
            )
    }

    // Drops the user from the local privilege list once the server confirmed the change
    private fun updateLocalRoomPrivilegeModel(isPrivilegeChanged: Boolean, userId: String) {
        // A false result from the bridge leaves the local list unchanged.
        if (isPrivilegeChanged) {
            // Removes every entry for that user id, not only the first.
            val updatedPrivileges = currentRoomProfile.roomPrivileges.filterNot { it.userModel.userId == userId }

            currentRoomProfile = currentRoomProfile.copy(roomPrivileges = updatedPrivileges.toTypedArray())
            showRoomUsers(currentRoomProfile)
        }
    }

    /**
     * Throws the same lateinit error as the other readers if called before the draft is set.
     */
    override fun getCurrentRoomProfile(): RoomProfileModel {
        return currentRoomProfile
    }

    override fun categorySelected(category: RoomDirectoryCategory, subcategory: RoomDirectorySubcategory?) {
        // Category and subcategory are replaced together, so selecting a category with a null
        // subcategory clears the previous subcategory.
        currentRoomProfile = currentRoomProfile.copy(category = category, subcategory = subcategory)
        view?.categoryUpdated(currentRoomProfile)
    }

    override fun spectatingOptionsUpdated(roomSpectatingOption: RoomSpectatingOption) {
        // Only RoomSpectatingOption.Yes turns spectating on; every other option stores false.
        currentRoomProfile = currentRoomProfile.copy(allowSpectating = roomSpectatingOption == RoomSpectatingOption.Yes)
    }

    companion object {
        /**
         * Passed to BitmapUtils.compressBitmap for each new room image.
         */
        private const val IMAGE_QUALITY = 90
    }
}
