/*
 * Lets a user manage one game item in their own storefront or, when someone else sells it, open a
 * chat to send an offer. On creation a coroutine resolves the seller against the local user and
 * feeds either SetOtherUser or SetLocalUser through the Mvi input pipeline, where handleInput
 * turns it into an Initialized state. Remove, add and advertise toggle are also inputs and act
 * only while the state is Initialized. Storefront calls emit Loading, then a result state or the
 * previous Initialized data on failure, and changes that reach the server broadcast
 * RefreshStorefront on the event bus.
 */
package com.hr.storefront

import com.hr.Clock
import com.hr.EventBus
import com.hr.analytics.Analytics
import com.hr.analytics.ProfileTracking
import com.hr.localUser.LocalUserSource
import com.hr.models.CashShopRoute
import com.hr.models.MessageContent
import com.hr.models.Currency
import com.hr.models.LocalUser
import com.hr.models.Price
import com.hr.models.ShoppableGameItem
import com.hr.models.SpecificUser
import com.hr.models.Timestamp
import com.hr.models.User
import com.hr.models.UserIdConversationRoute
import com.hr.models.UserPointer
import com.hr.models.analytics.StorefrontSource
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.Router
import com.hr.storefront.ShoppableGameItemViewModel.Input
import com.hr.storefront.ShoppableGameItemViewModel.Input.AddToStorefront
import com.hr.storefront.ShoppableGameItemViewModel.Input.RemoveFromStorefront
import com.hr.storefront.ShoppableGameItemViewModel.Input.SetLocalUser
import com.hr.storefront.ShoppableGameItemViewModel.Input.SetOtherUser
import com.hr.storefront.ShoppableGameItemViewModel.Input.ToggleAdvertise
import com.hr.storefront.ShoppableGameItemViewModel.State
import com.hr.storefront.ShoppableGameItemViewModel.State.AddedToStorefront
import com.hr.storefront.ShoppableGameItemViewModel.State.Initialized
import com.hr.storefront.ShoppableGameItemViewModel.State.Initializing
import com.hr.storefront.ShoppableGameItemViewModel.State.Loading
import com.hr.storefront.ShoppableGameItemViewModel.State.RemovedFromStorefront
import com.hr.storefront.ShoppableGameItemViewModel.State.RoutedToCashShop
import com.hr.wallet.WalletService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * @param seller Owner of [gameItem]; decides whether the local user manages the item or can send
 * an offer for it.
 * @param source Where this [ShoppableGameItemViewModel] is used. This allows us to compose that
 * with our other tracking events.
 * @param conversationSource This viewmodel may initiate a conversation. Where is that conversation
 * being initiated from? This allows us to compose that with our other tracking events.
 * @param localUserSource To determine whether [seller] is the local user.
 */
class ShoppableGameItemViewModel(
    private val gameItem: ShoppableGameItem,
    seller: UserPointer,
    private val source: StorefrontSource?,
    private val conversationSource: ConversationSource?,
    private val localUserSource: LocalUserSource,
    private val storefrontService: StorefrontService,
    private val walletService: WalletService,
    private val router: Router,
    private val clock: Clock,
    private val eventBus: EventBus,
    private val analytics: Analytics
) : Mvi<Input, State>(Initializing) {

    /**
     * Until this coroutine posts its input the state stays Initializing, so every action before
     * then is ignored by the Initialized checks in sendAnOffer and handleInput.
     */
    init {
        launch {
            // Suspends until the local user source emits once; later emissions are not observed.
            val localUser = localUserSource.localUser.first()
            val user = when (seller) {
                LocalUser -> localUser
                is SpecificUser -> seller.user
            }

            // If the seller isn't the local user, there's nothing to manage here, so we can't
            // show all the Initialized stuff. So we set some info that allows us to just
            // navigate to the chat screen instead.
            if (!user.isLocalUser(localUser.id)) {
                // The storefront and wallet lookups are skipped entirely for another seller's
                // item.
                input(SetOtherUser(gameItem, user))
                return@launch
            }

            // The item id may be null and is passed through unchanged.
            val isInStorefront = storefrontService.isInStorefront(localUser.id.value, gameItem.id?.value)
            val freeAdTimestamp = storefrontService.getFreeAdTimestamp()
            val now = clock.getCurrentTimestamp()
            // A free ad is available once its timestamp has passed. Otherwise, unless the item is
            // already in the storefront, check the cost of an ad and whether the user can afford it.
            val isFreeAdAvailable = now.isSameOrAfter(freeAdTimestamp)
            // A price is fetched only when one would be charged: for example, a free-ad timestamp
            // already in the past, or an item already in the storefront, both leave adPrice null.
            val adPrice = if (isFreeAdAvailable || isInStorefront) {
                null
            } else {
                storefrontService.getAdPrice()
            }
            // canAfford is false whenever adPrice is null, but AddToStorefront treats a null price
            // as no cost, so a free ad is never blocked by it.
            val canAfford = adPrice != null && walletService.canAfford(adPrice)
            val setData = SetLocalUser(
                gameItem = gameItem,
                isInStorefront = isInStorefront,
                freeAdTimestamp = freeAdTimestamp.takeIf { !isFreeAdAvailable },
                adPrice = adPrice,
                canAfford = canAfford
            )
            input(setData)
        }
    }

    fun removeFromStorefront(): Boolean {
        return input(RemoveFromStorefront)
    }

    fun addToStorefront(): Boolean {
        return input(AddToStorefront)
    }

    fun toggleAdvertise(): Boolean {
        return input(ToggleAdvertise)
    }

    /**
     * Only works from an Initialized state with a seller, which only SetOtherUser produces;
     * otherwise it returns silently without routing.
     */
    fun sendAnOffer(messageContent: MessageContent) {
        val data = this.state as? Initialized ?: return
        val seller = data.seller ?: return
        val gameItem = data.gameItem
        // Tracked only for the profile storefront source; a missing item id is sent as an empty
        // string and a missing rarity as 0.
        if (source == StorefrontSource.PROFILE_STOREFRONT) {
            analytics.send(ProfileTracking.InitiatedStorefrontOffer(
                userId = seller.id.value,
                offerItemId = gameItem.id?.value.orEmpty(),
                offerItemRarity = gameItem.rarity?.fbsValue ?: 0
            ))
        }
        val route = UserIdConversationRoute(
            userId = seller.id,
            initialMessage = messageContent,
            source = source,
            conversationSource = conversationSource ?: ConversationSource.Other
        )
        router.push(route)
    }

    /**
     * Marker event sent on the event bus after a storefront change.
     */
    object RefreshStorefront

    sealed class Input {
        object RemoveFromStorefront : Input()
        object AddToStorefront : Input()
        object ToggleAdvertise : Input()

        /**
         * Produces an Initialized state with seller set, which switches the screen to the
         * send-an-offer action.
         */
        data class SetOtherUser(val gameItem: ShoppableGameItem, val seller: User) : Input()

        data class SetLocalUser(
            val gameItem: ShoppableGameItem,
            val isInStorefront: Boolean,
            val freeAdTimestamp: Timestamp?,
            val adPrice: Price?,
            val canAfford: Boolean
        ) : Input()
    }

    sealed class State {
        object Initializing : State()

        /**
         * A non-null seller means someone else's item; a null seller means the local user manages
         * it. isInStorefront and the ad fields are only set for the local user.
         */
        data class Initialized(
            val gameItem: ShoppableGameItem,
            val seller: User? = null,
            private val isInStorefront: Boolean = true,
            val advertise: Boolean = false,
            val freeAdTimestamp: Timestamp? = null,
            val adPrice: Price? = null,
            internal val canAfford: Boolean = false
        ) : State() {
            /**
             * In every Initialized state exactly one of showSendAnOffer, showRemoveFromStorefront
             * and showAddToStorefront is true.
             */
            val showSendAnOffer: Boolean
                get() = seller != null

            val showRemoveFromStorefront: Boolean
                get() = seller == null && isInStorefront

            val showAddToStorefront: Boolean
                get() = seller == null && !isInStorefront

            /**
             * Advertising is offered only together with adding, never for an item already listed.
             */
            val showAdvertiseCheckbox: Boolean
                get() = showAddToStorefront
        }

        /**
         * Wraps the data it replaced so that a failed call can emit it again and restore the
         * screen.
         */
        data class Loading(val initialized: Initialized) : State()

        data class RemovedFromStorefront(private val gameItem: ShoppableGameItem) : State()

        data class AddedToStorefront(
            private val gameItem: ShoppableGameItem,
            private val advertised: Boolean
        ) : State()

        object RoutedToCashShop : State()
    }

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is SetOtherUser -> flowOf(Initialized(gameItem = input.gameItem, seller = input.seller))

        is SetLocalUser -> flowOf(Initialized(
            gameItem = input.gameItem,
            isInStorefront = input.isInStorefront,
            freeAdTimestamp = input.freeAdTimestamp,
            adPrice = input.adPrice,
            canAfford = input.canAfford
        ))

        // Ignored unless the state is Initialized, so a second tap during Loading does nothing.
        // The service call uses the constructor's gameItem.
        RemoveFromStorefront -> flow {
            val data = this@ShoppableGameItemViewModel.state as? Initialized ?: return@flow
            emit(Loading(initialized = data))
            runCatching {
                storefrontService.removeFromStorefront(gameItem = gameItem)
            }.onSuccess {
                analytics.send(ProfileTracking.RemovedFromStorefront(itemId = gameItem.id?.value.orEmpty()))
                makeSureScreensThatRelyOnThisActionGetsUpdated()
                emit(RemovedFromStorefront(gameItem = gameItem))
            }.onFailure {
                // Any exception from the service restores the previous data; analytics and the
                // refresh event are skipped.
                emit(data)
            }
        }

        // Three branches: plain add, route to the cash shop, or add then advertise. For example,
        // with advertise checked, a price set and canAfford false, no service call is made and the
        // user is sent to the Gold cash shop.
        AddToStorefront -> flow {
            val data = this@ShoppableGameItemViewModel.state as? Initialized ?: return@flow
            val advertise = data.advertise
            val noCost = data.adPrice == null
            // A null adPrice means the ad is free, so it counts as affordable whatever the wallet
            // said.
            val canAfford = noCost || data.canAfford

            emit(Loading(initialized = data))
            // Without advertising the price and affordability are not consulted at all.
            if (!advertise) {
                runCatching {
                    storefrontService.addToStorefront(gameItem = gameItem)
                }.onSuccess {
                    analytics.send(ProfileTracking.AddedToStorefront(
                        itemId = gameItem.id?.value.orEmpty(),
                        advertised = false
                    ))
                    makeSureScreensThatRelyOnThisActionGetsUpdated()
                    emit(AddedToStorefront(gameItem = gameItem, advertised = advertise))
                }.onFailure {
                    emit(data)
                }
            } else if (!canAfford) {
                // Loading was already emitted, so the flow ends in RoutedToCashShop rather than
                // back in Initialized.
                router.push(CashShopRoute(Currency.Gold))
                emit(RoutedToCashShop)
            } else {
                // The add must succeed before advertising is attempted; a failed add restores the
                // data and stops here.
                val added = runCatching {
                    storefrontService.addToStorefront(gameItem = gameItem)
                }.isSuccess
                if (!added) {
                    emit(data)
                    return@flow
                }
                // The add and the advertise run separately, so if advertise fails after the add
                // succeeded, the item is still reported as added, without the ad.
                runCatching {
                    // isFreeAd is true exactly when no price was stored in the state.
                    storefrontService.advertise(gameItem = gameItem, isFreeAd = noCost)
                }.onSuccess {
                    analytics.send(ProfileTracking.AddedToStorefront(
                        itemId = gameItem.id?.value.orEmpty(),
                        advertised = true
                    ))
                    makeSureScreensThatRelyOnThisActionGetsUpdated()
                    // advertise is always true in this branch, so the result reports the item as
                    // advertised.
                    emit(AddedToStorefront(gameItem = gameItem, advertised = advertise))
                }.onFailure {
                    // The item was added even though the ad failed, so other screens are still
                    // told to refresh.
                    makeSureScreensThatRelyOnThisActionGetsUpdated()
                    emit(AddedToStorefront(gameItem = gameItem, advertised = false))
                }
            }
        }

        // Reads the current state and flips only the advertise flag; during Loading or any other
        // state the toggle is dropped.
        ToggleAdvertise -> flow {
            val data = state as? Initialized ?: return@flow
            emit(data.copy(advertise = !data.advertise))
        }
    }

    /**
     * Notifies other screens that the storefront has changed.
     */
    private fun makeSureScreensThatRelyOnThisActionGetsUpdated() =
        eventBus.send(RefreshStorefront)
}
