/*
 * Loads a user's storefront, turns it into view models for the view, and handles buying extra
 * slots and tapping items. fetchStorefront keeps the profile it was given, so refreshStorefront
 * can reload that profile later. Reloads happen when the event bus posts RefreshStorefront or when
 * feature configuration updates arrive; those two subscriptions last until cleared. Fetch,
 * purchase and item-tap work goes into disposables, and every result moves to the main thread
 * before the view is touched.
 */
package com.valritix.android.profile.user.storefront

import com.valritix.android.CommonModule
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.hr.EventBus
import com.hr.analytics.Analytics
import com.hr.analytics.ProfileTracking
import com.hr.models.UserId
import com.hr.storefront.ShoppableGameItemViewModel
import com.hr.ui.startergoals.UserFeatureModule
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Singles
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.flow.filter

class UserProfileStorefrontPresenter(
    private val userBridge: UserBridge,
    private val localUserBridge: LocalUserBridge,
    private val analytics: Analytics
) : BasePresenter<UserProfileStorefrontContract.View>(), UserProfileStorefrontContract.Presenter {

    /**
     * Latest fetched result, read after a slot purchase so analytics reports the slot count from
     * before the refresh.
     */
    private var storefront: UserBridge.FetchStorefrontResult? = null
    /**
     * Set by fetchStorefront; while null, refreshStorefront does nothing and itemClicked has no
     * profile id to match.
     */
    private var userProfile: ProfileModel? = null
    private val eventBus: EventBus = CommonModule.eventBus()

    override fun subscribeToEvents() {
        eventBus
            .asFlow()
            .filter { event -> event is ShoppableGameItemViewModel.RefreshStorefront }
            .asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshStorefront()
            }
            .untilCleared()
        UserFeatureModule.userFeatureService()
            .featureConfigurationUpdates
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                refreshStorefront()
            }
            .untilCleared()
    }

    override fun fetchStorefront(profileModel: ProfileModel) {
        userProfile = profileModel
        // zip waits for both the storefront and the local username; if either fails, nothing is
        // rendered.
        Singles.zip(
            rxSingle { userBridge.fetchStorefront(profileModel.userStatus.user.userId) },
            rxSingle { BridgeModule.localUserBridge().getLocalUsername() }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { (storefront, myUsername) ->
                this.storefront = storefront
                val viewModels = mapToViewModels(storefront)
                // Ownership is decided by comparing the profile name with the local username, not
                // by user id.
                val myStorefront =
                    profileModel.userStatus.user.name == myUsername
                view?.renderStorefront(viewModels, myStorefront)
            }
            .addTo(disposables)
    }

    /**
     * Re-runs fetchStorefront with the last profile, which replaces the stored profile with the
     * same value.
     */
    fun refreshStorefront() {
        userProfile?.let { fetchStorefront(it) }
    }

    private fun mapToViewModels(result: UserBridge.FetchStorefrontResult): List<StorefrontViewModel> {
        // Returns no entries at all here, so no add or buy entry is shown, even when slots are
        // unlocked.
        if (result.listing.isEmpty()) {
            // Empty listing: show no view models.
            return emptyList()
        }

        val listViewModels = result
            .listing
            .mapTo(mutableListOf<StorefrontViewModel>()) { StorefrontItemViewModel(it) }
        // At most one entry is put first. With 3 listed items and 5 unlocked slots, an add entry
        // leads the 3 items; with 5 of 5, a buy entry leads only when the price is not the EMPTY
        // instance, since !== compares references.
        if (result.listing.size < result.numUnlockedSlots) {
            // Has more empty slots, but currently empty storefront slots should be ordered at the top.
            listViewModels.add(0, StorefrontAddItemViewModel())
        } else if (result.nextSlotPrice !== CurrencyModel.EMPTY) {
            // Available to buy more slots
            listViewModels.add(0, StorefrontBuyItemSlotViewModel(result.nextSlotPrice))
        }
        return listViewModels
    }

    /**
     * Affordability is checked first; a true result buys a slot, a false one opens the cash shop.
     */
    override fun buySlotClicked(currencyModel: CurrencyModel) {
        rxSingle { localUserBridge.canAfford(currencyModel.toPrice()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { canAfford ->
                onCanAffordNewSlot(canAfford)
            }
            .addTo(disposables)
    }

    private fun onCanAffordNewSlot(canAfford: Boolean) {
        if (canAfford) {
            localUserBridge.buyStorefrontSlot()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    // Sent before the refresh starts, using the unlocked count from the result
                    // fetched before the purchase.
                    storefront?.let { info -> analytics.send(ProfileTracking.BoughtStorefrontSlot(info.numUnlockedSlots)) }
                    refreshStorefront()
                }
                .addTo(disposables)
        } else {
            view?.navigateToCashShop()
        }
    }

    /**
     * Before any profile is fetched, the right side of the id comparison is null.
     */
    override fun itemClicked(gameItemModel: GameItemModel) {
        // The popup is shown once the local user id is returned.
        rxSingle { localUserBridge.getLocalUserId() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { localUserId ->
                val isMyProfile = localUserId == userProfile?.userStatus?.user?.userId
                view?.showItemPopup(gameItemModel, isMyProfile)
            }
            .addTo(disposables)
    }
}
