/*
 * Presents the room info drawer. It decides whether the local user may see the current room's
 * info, and it feeds the view the room's users with their boost counts. subscribeToEvents listens
 * for room info changes, checks visibility for each one and delivers the results on the main
 * thread. fetchRoomData joins a one-time user fetch and the local user id with a per-second boost
 * poll into RoomData. stopDataUpdate ends that poll, and calling fetchRoomData again replaces the
 * previous one.
 */
package com.valritix.android.main.drawer

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.RoomBoostInfo
import com.hr.models.SecondsTimestamp
import com.hr.models.UserId
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxMaybe
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.TimeUnit

class RoomInfoDrawerPresenter(private val localUserBridge: LocalUserBridge,
                              private val roomBridge: RoomBridge) : BasePresenter<RoomInfoDrawerContract.View>(), RoomInfoDrawerContract.Presenter {

    private var roomDataDisposable: Disposable = Disposables.empty()

    // Rooms with a codename are only visible to moderators and the room owner.
    private fun RoomInfoModel.canLocalUserSeeRoomInfo(): Single<Pair<RoomInfoModel, Boolean>> {
        // Zips three single values into one visibility flag. The flag is true when the address has
        // no codename, when the privilege is moderator or higher, or when the local user id equals
        // the owner's id. The map then pairs the flag with this model, so the subscriber receives
        // both.
        return Singles.zip(Single.just(address),
                localUserBridge.getPrivilege(),
                rxSingle { localUserBridge.getLocalUserId() },
                { roomAddress, privilegeType, localUserId ->
                    ((roomAddress.codename.isNullOrEmpty() || privilegeType >= PrivilegeType.Privilege_Moderator || localUserId == owner?.userId))
                }).map { canSee -> this to canSee}
    }

    /**
     * Each room info emission gets its own visibility check. The subscription goes into
     * disposables rather than roomDataDisposable, so stopDataUpdate leaves it running.
     */
    override fun subscribeToEvents() {
        // concatMapSingle keeps results in event order even when privilege checks take varying
        // time, so the newest room info is shown last.
        RoomBridge
                .roomInfoSetObservable
                .concatMapSingle { it.canLocalUserSeeRoomInfo() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { (roomInfo, showRoomInfo) ->
                    view?.onRoomInfoModel(roomInfo, showRoomInfo)
                }
                .addTo(disposables)
    }

    override fun onUserClicked(userModel: UserModel) {
        RoomBridge.onAvatarTapped(userModel, false, false)
    }

    override fun fetchRoomData() {
        // Disposing first ends any earlier combined stream and its boost poll, so repeated calls
        // do not stack pollers.
        roomDataDisposable.dispose()
        // combineLatest waits for one value from each source. Users and the local id arrive once,
        // so every later emission is a changed boost state that reuses the same user list. A user
        // with no entry in boosts maps to 0; for example, boosts {A: 2} gives A a count of 2 and B
        // a count of 0.
        roomDataDisposable = Observable.combineLatest(
                roomBridge.fetchRoomUsers().toObservable(),
                rxSingle { localUserBridge.getLocalUserId() }.toObservable(),
                roomBoostUpdatesObservable(),
                { users, localUserId, boostInfo -> Triple(users, localUserId, boostInfo) })
            .map { (users, localUserId, boostInfo) ->
                RoomData(
                        users = users.map { user ->
                            RoomInfoDrawerDisplayItem(user, boostInfo.boosts[UserId(user.userId)] ?: 0)
                        },
                        localUserId = localUserId,
                        boostCount = boostInfo.numberOfBoosts,
                        newestBoostStartsAt = boostInfo.newestBoostStartsAt,
                        newestBoostEndsAt = boostInfo.newestBoostEndsAt)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                view?.showRoomData(data)
            }, { it.printStackTrace() }).addTo(disposables)
    }

    private fun roomBoostUpdatesObservable(): Observable<RoomBoostInfo> {
        // Polls boost info once per second, first tick immediately. An empty Maybe emits nothing
        // for that tick. distinctUntilChanged() drops a value equal to the previous one, so only
        // changed boost states reach the combined stream. It never completes, so the caller must dispose it.
        return Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .timeInterval()
                .flatMapMaybe { rxMaybe { roomBridge.getRoomBoostInfo() } }
                .distinctUntilChanged()
                .observeOn(Schedulers.io())
    }

    /**
     * Only the room data stream and its polling end here; the room info subscription keeps
     * running.
     */
    override fun stopDataUpdate() {
        roomDataDisposable.dispose()
    }

    /**
     * localUserId is private, so the view cannot read it, yet it still takes part in equals and
     * hashCode.
     */
    data class RoomData(val users: List<RoomInfoDrawerDisplayItem>,
                        private val localUserId: String,
                        val boostCount: Int,
                        val newestBoostStartsAt: SecondsTimestamp?,
                        val newestBoostEndsAt: SecondsTimestamp?)
}
