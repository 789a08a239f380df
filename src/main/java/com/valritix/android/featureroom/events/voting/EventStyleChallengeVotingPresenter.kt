/*
 * Runs the style-challenge voting screen. It loads the first contestant pair together with the
 * party-time bonus, the base tickets and the magic glasses collectible, turns the camera to the
 * fashion console and passes them to the view. Votes go through the style coordinator, and the
 * presenter tells the view whether the player's pick counts. Most subscriptions are added to
 * disposables, but showNextContestants uses untilDetached.
 */
package com.valritix.android.featureroom.events.voting

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.NotificationBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.event.StyleCoordinator
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featureroom.events.BaseEventPresenter
import com.valritix.android.jmodel.event.model.CollectibleModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

class EventStyleChallengeVotingPresenter(
        private val roomBridge: RoomBridge,
        private val eventBridge: EventBridge,
        private val styleCoordinator: StyleCoordinator
) :BaseEventPresenter<EventStyleChallengeVotingContract.View>(eventBridge), EventStyleChallengeVotingContract.Presenter {

    override fun subscribeToEvents() {
        // Each wallet update re-reads the magic glasses collectible, and a null result is skipped,
        // so the view keeps the last model it received.
        NotificationBridge.walletUpdatedObservable
                .map { getMagicGlassesModel() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { model ->
                    if (model != null) {
                        view?.updateMagicGlasses(model)
                    }
                }.addTo(disposables)
    }

    override fun getMagicGlassesModel(): CollectibleModel? {
        return EventBridge.nativeCollectibleWithId("magic_glasses")
    }

    override fun fetchFirstContestantsAndZoomOnThem() {
        // zip emits only after all three singles succeed, so one failure means the camera does not
        // move and the view gets nothing.
        Singles.zip(styleCoordinator.fetchContestants(), eventBridge.partyTimeBonus, styleCoordinator.currentBaseTickets())
                .map { (firstIdsPair, boost, baseTickets) ->
                    VotingModel(firstIdsPair.first, firstIdsPair.second, boost, baseTickets, EventBridge.nativeCollectibleWithId("magic_glasses")!!)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    centerCameraOnFashionConsole()
                    view?.setBaseTickets(it.baseTickets)
                    view?.onContestantsReady(it.firstId, it.secondId, it.boost, it.freeVote)
                }.addTo(disposables)
    }

    private fun centerCameraOnFashionConsole() {
        // Rotation 0, x at 4 %, z at 0 %, y scaled by 0.8.
        roomBridge.centerCameraOnFurniture("fashion_console", true, 0f, 4f, 0f, 0.8f)
                .subscribe()
                .addTo(disposables)
    }

    private data class VotingModel(
            val firstId: Long,
            val secondId: Long,
            val boost: Float,
            val baseTickets: Int,
            val freeVote: CollectibleModel
    )

    override fun submitVote(contestantId: Long, votedForFirst: Boolean, useGlasses: Boolean) {
        /**
         * toInt keeps only the low 32 bits of the Long id.
         */
        styleCoordinator.judgeContestants(contestantId.toInt(), useGlasses)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    // Using glasses always counts as a pass; otherwise the winner must match the
                    // chosen side, so votedForFirst true with isFirstWinner false gives false.
                    view?.onVotePassed(it, useGlasses || (it.isFirstWinner == votedForFirst))
                }.addTo(disposables)
    }

    override fun comboStreak(): Int {
        // blockingGet holds the calling thread until the coordinator's single emits.
        return styleCoordinator.currentComboStreak().blockingGet().toInt()
    }

    override fun showNextContestants(nextEntry1Id: Long, nextEntry2Id: Long) {
         // filter drops a false result, so the view is updated only when the coordinator reports
         // true; the ids passed in reach the view unchanged, and the bonus is fetched again.
         rxSingle { styleCoordinator.showNextContestants() }.filter { it }
                 .flatMapSingle {
                     eventBridge.partyTimeBonus.map { it to EventBridge.nativeCollectibleWithId("magic_glasses")!! }
                 }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { (boost, magicGlasses) ->
                view?.onContestantsReady(nextEntry1Id, nextEntry2Id, boost, magicGlasses)
            }.untilDetached()
    }

    override fun dismiss() {
        // Both calls are subscribed at once, and neither waits for the other.
        styleCoordinator.removeContestants().subscribe().addTo(disposables)
        roomBridge.centerCameraOnLocalAvatar(0f, 0f, 0f).subscribe().addTo(disposables)
    }

    override fun showNpcChat(entityId: String, message: String) {
        roomBridge.showLocalChat(entityId, message).subscribe().addTo(disposables)
    }
}
