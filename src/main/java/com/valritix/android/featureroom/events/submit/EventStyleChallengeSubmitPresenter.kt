package com.valritix.android.featureroom.events.submit

import com.hr.analytics.EventTracker
import com.hr.models.Clothing
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.event.StyleCoordinator
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.toBridge
import com.valritix.android.jmodel.event.model.ThemeModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo

class EventStyleChallengeSubmitPresenter(
    private val roomBridge: RoomBridge,
    private val localUserBridge: LocalUserBridge,
    private val styleCoordinator: StyleCoordinator,
    private val eventBridge: EventBridge,
    private val eventTracker: EventTracker
) : BasePresenter<EventStyleChallengeSubmitContract.View>(), EventStyleChallengeSubmitContract.Presenter {

    /** The outfit that submitOutfit sends: the loaded one, then each change. */
    private var outfit: List<ClothingModel> = emptyList()

    override fun fetchTheme() {
        Singles.zip(
            eventBridge.currentTheme().onErrorReturnItem(ThemeModel.NULL),
            eventBridge.nextTheme().onErrorReturnItem(ThemeModel.NULL),
            eventBridge.currentThemeIndex(),
            eventBridge.nextThemeIndex()
        ) { current, next, currentIx, nextIx -> ThemeData(current, next, currentIx, nextIx) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.themesFetched(it) }
            .addTo(disposables)
    }

    /**
     * A theme with no entry yet starts from what the local user wears.
     */
    override fun loadOutfit(outfit: List<ClothingModel>) {
        val source = if (outfit.isEmpty()) localUserBridge.getEquippedClothing() else Single.just(outfit.toTypedArray())
        source.observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                this.outfit = it.toList()
                view?.onOutfitLoaded(it)
            }
            .addTo(disposables)
    }

    override fun outfitChanged(outfit: List<Clothing>) {
        this.outfit = outfit.map { it.toBridge() }
        view?.onOutfitLoaded(this.outfit.toTypedArray())
    }

    override fun submitOutfit(themeId: Int) {
        styleCoordinator.submitOutfit(themeId, outfit.toTypedArray())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                eventTracker.submittedOutfit(themeId)
                view?.outfitSubmitted()
            }, { it.printStackTrace() })
            .addTo(disposables)
    }

    /** The view hands the NPC's entity id first, then the line it says. */
    override fun showNpcMessage(message: String, title: String) {
        roomBridge.showLocalChat(message, title).subscribe().addTo(disposables)
    }

    override fun showRoomLayer() {
        roomBridge.showRoomLayer().subscribe().addTo(disposables)
    }

    data class ThemeData(
        val currentTheme: ThemeModel,
        val nextTheme: ThemeModel,
        val currentThemeIndex: Int,
        val nextThemeIndex: Int
    )
}
