/*
 * Loads the rooms of the user whose profile is shown, in pages, and passes them to the view as
 * list items. fetchInitialData stores the profile, resets the paging state and zips page 0 with
 * the local user id to build the first list. fetchMoreRooms reads the stored profile, so it must
 * run after fetchInitialData; it requests the next page and appends the results. A page that comes
 * back empty sets fetchedEnd, which stops further paging.
 */
package com.valritix.android.profile.user

import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.roomlist.BaseRoomInfoViewModel
import com.valritix.android.featurecommon.roomlist.CreateRoomViewModel
import com.valritix.android.featurecommon.roomlist.EmptyStateViewModel
import com.valritix.android.featurecommon.roomlist.RoomInfoViewModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

class UserProfileRoomsPresenter(
    private val directoryBridge: DirectoryBridge,
    private val localUserBridge: LocalUserBridge
) : BasePresenter<UserProfileRoomsContract.View>(), UserProfileRoomsContract.Presenter {
    private lateinit var profileModel: ProfileModel
    /**
     * Number of the most recently requested page; the first list uses page 0.
     */
    private var lastPageFetched: Int = 0
    private var fetchedEnd: Boolean = false

    override fun fetchInitialData(profileModel: ProfileModel) {
        this.profileModel = profileModel
        lastPageFetched = 0
        fetchedEnd = false

        fetchRooms(profileModel.userStatus.user.userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWithErrorLog(::onRoomsFetched) { it.printStackTrace() }
            .addTo(disposables)
    }

    override fun fetchMoreRooms() {
        if (!fetchedEnd) {
            // Example: after the first list, lastPageFetched is 0, so page 1 is requested and the
            // counter becomes 1.
            val pageToFetch = lastPageFetched + 1
            rxSingle {
                directoryBridge.fetchRoomWithSectionPage(
                    null,
                    profileModel.userStatus.user.userId,
                    null,
                    pageToFetch
                )
            }
                .map { rooms: List<RoomInfoModel> -> rooms.map { RoomInfoViewModel(it, true) } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(::onMoreRoomsFetched) {
                    it.printStackTrace()
                    // minOf also covers later calls that already moved the counter on: if the
                    // counter is 3 and page 2 fails, it drops to 1, so page 2 is requested again.
                    lastPageFetched = minOf(lastPageFetched, pageToFetch - 1)
                }
                .addTo(disposables)
            // The page counter advances as soon as the request starts, not when it finishes, so a
            // second call before the reply asks for the next page; a failed page moves the counter
            // back so it is requested again.
            lastPageFetched = pageToFetch
        }
    }

    /**
     * userId is used only to tell whether this is the local user's profile; the request itself
     * takes the user id from profileModel.
     */
    private fun fetchRooms(userId: String): Single<List<BaseRoomInfoViewModel>> {
        val singleZip = Singles.zip(
            rxSingle {
                directoryBridge.fetchRoomWithSectionPage(
                    null,
                    profileModel.userStatus.user.userId,
                    null,
                    lastPageFetched
                )
            }
                .subscribeOn(Schedulers.io()),
            rxSingle { localUserBridge.getLocalUserId() }
                .subscribeOn(Schedulers.io())
        ) { rooms, localUserId ->
            val isMyProfile = localUserId == userId

            // On the local user's own profile a create-room entry always comes first; on anyone
            // else's profile an empty-state entry is added only when there are no rooms.
            val result: List<BaseRoomInfoViewModel> = mutableListOf<BaseRoomInfoViewModel>().apply {
                if (isMyProfile) {
                    add(CreateRoomViewModel)
                }

                addAll(rooms.map { RoomInfoViewModel(it, true) })
                if (!isMyProfile && isEmpty()) {
                    add(EmptyStateViewModel)
                }
            }

            result
        }

        return singleZip
    }

    private fun onRoomsFetched(rooms: List<BaseRoomInfoViewModel>) {
        // The first list always holds at least one item, a room or one of the extra entries, so
        // this leaves fetchedEnd false here.
        fetchedEnd = rooms.isEmpty()

        view?.renderRooms(rooms, profileModel)
    }

    private fun onMoreRoomsFetched(rooms: List<RoomInfoViewModel>) {
        // An empty follow-up page ends paging, so later fetchMoreRooms calls do nothing.
        fetchedEnd = rooms.isEmpty()

        view?.renderMoreRooms(rooms)
    }
}
