/*
 * Drives a tip picker on top of the Mvi base, where each Input is turned into a Flow of States.
 * Init loads the tip options and the count of owned gold bars, emits Loaded, then sends a second
 * input that selects index 4. Item and message changes only copy an existing Loaded state. SendTip
 * sends either an owned item or a newly priced item through TippingService and emits Tipped. On
 * success it shows a toast and publishes a Tip on the shared flow.
 */
package com.hr.tipping

import com.hr.extensions.toGameItem
import com.hr.extensions.toShoppableGameItem
import com.hr.localUser.LocalUserService
import com.hr.models.Currency
import com.hr.models.DescriptorId
import com.hr.models.GameItem
import com.hr.models.MessageCheckToastInAppNotification
import com.hr.models.Price
import com.hr.models.ShoppableGameItem
import com.hr.models.Tip
import com.hr.models.TipType
import com.hr.models.strings.Strings
import com.hr.notifications.InAppNotificationsViewModel
import com.hr.res.StringsLoader
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

/**
 * The tipSentChannel flow receives a Tip after each successful non-VirtualWorld send, so other
 * code can react without reading this state.
 */
class TipSelectionViewModel(
    private val tippingService: TippingService,
    private val localUserService: LocalUserService,
    private val inAppNotificationsViewModel: InAppNotificationsViewModel,
    private val stringsLoader: StringsLoader,
    private val tipSentChannel: MutableSharedFlow<Tip>,
) :
    Mvi<TipSelectionViewModel.Input, TipSelectionViewModel.State>(
        initialState = State.Idle
    ) {

    sealed class Input {
        data class Init(val type: TippingType) : Input()
        data class TipItemChanged(val itemIndex: Int) : Input()
        data class TipMessageChanged(val message: String) : Input()
        object SendTip : Input()
    }

    sealed class State {
        object Idle : State()
        data class Error(val throwable: Throwable) : State()

        data class Loaded(
            val type: TippingType,
            val availableTipItems: List<ShoppableGameItem>,
            val ownedItemsMap: Map<DescriptorId, Int>,
            val selectedItemIndex: Int = 0,
            val canAffordSelectedItem: Boolean = false,
            val hasSelectedItemInVault: Boolean = false,
            val tipMessage: String? = null
        ) : State() {
            /**
             * A null message and an empty string both count as no message.
             */
            fun hasMessage(): Boolean = !tipMessage.isNullOrEmpty()

            /**
             * Returns 0 when the index is out of range or the selected item has no price.
             */
            fun currentTipGoldAmount(): Int =
                availableTipItems.getOrNull(selectedItemIndex)?.price?.amount ?: 0
        }

        data class Tipped(val amountSpent: Price?) : State()

        /**
         * Returns null for every state except Loaded.
         */
        fun type(): TippingType? = (this as? Loaded)?.type
    }

    fun init(type: TippingType) = input(Input.Init(type))
    fun tipItemChanged(index: Int) = input(Input.TipItemChanged(index))
    fun tip() = input(Input.SendTip)
    fun tipMessageChanged(message: String) = input(Input.TipMessageChanged(message))

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Init -> doInit(input.type)
            is Input.SendTip -> doSendTip()
            is Input.TipItemChanged -> handleTipItemChanged(input.itemIndex)
            is Input.TipMessageChanged -> handleTipMessageChanged(input.message)
        }
    }

    private fun doInit(type: TippingType) = flow {
        val items = when (type.currency) {
            Currency.Gold -> {
                // Gold bars are sorted by ascending price amount, and every bar must carry a price
                // or init throws, since doInit has no catch.
                tippingService.getAvailableGoldBars().sortedBy { it.attributes.price!!.amount }
                    .map { it.toShoppableGameItem() }
            }

            else -> {
                getCurrencyTippingOptions(type.currency)
            }
        }

        // Maps descriptor ids to owned counts, which later decides whether a tip comes from the
        // vault.
        val ownedItemsMap = tippingService.getOwnedGoldBarMap()

        emit(State.Loaded(type, items, ownedItemsMap))
        // Preselect the fifth tip option
        tipItemChanged(4)
    }

    private fun handleTipItemChanged(itemIndex: Int) = flow {
        val state = state as? State.Loaded ?: return@flow

        // Plain indexing means the index must lie inside availableTipItems, or this throws.
        val selectedItem = state.availableTipItems[itemIndex]

        // A descriptor id missing from the map counts as zero owned.
        val hasItemInVault = (state.ownedItemsMap[DescriptorId(selectedItem.id.value)] ?: 0) > 0
        // An item already in the vault needs no affordability check because nothing is bought.
        val canAfford = if (hasItemInVault) {
            true
        } else {
            val price = selectedItem.price!!
            localUserService.canAfford(price)
        }

        emit(
            state.copy(
                selectedItemIndex = itemIndex,
                canAffordSelectedItem = canAfford,
                hasSelectedItemInVault = hasItemInVault
            )
        )
    }

    private fun getCurrencyTippingOptions(currency: Currency): List<ShoppableGameItem> {
        // There are ten fixed amounts, so preselecting index 4 at init starts currency tips at
        // 500.
        val tipAmounts =
            listOf(1, 10, 50, 100, 500, 1000, 2500, 5000, 10_000, 50_000)

        return tipAmounts.map { Price(it, currency).toShoppableGameItem() }
    }

    private fun doSendTip() = flow {
        try {
            val state = state as? State.Loaded ?: return@flow

            var item: GameItem?

            var success = false
            var tipMessage: String? = null
            if (state.hasSelectedItemInVault) {
                item = state.availableTipItems[state.selectedItemIndex] as GameItem
                // Without a sell price the fallback is -1 gold, and for a tip jar this always
                // drops the message because -1 is below 100.
                val sellPrice = (state.availableTipItems[state.selectedItemIndex]).sellPrice
                    ?: Price(-1, Currency.Gold)

                // Tip jar messages are only sent along with tips worth at least 100
                tipMessage = state.tipMessage
                // For example, a tip jar tip with a sell price of 50 is sent with a null message.
                if (state.type is TippingType.TipJar && sellPrice.amount < 100) tipMessage = null
                success = sendTip(state.type, item, sellPrice, tipMessage)
                // Amount spent is null because the vault item was not paid for.
                emit(State.Tipped(null))
            } else {
                if (state.canAffordSelectedItem) {
                    val shop = state.availableTipItems[state.selectedItemIndex]
                    item = shop.price!!.toGameItem()

                    val price = shop.price ?: Price(-1, Currency.Gold)
                    // When the shop item has no sell price, its buy price is used for both the
                    // threshold check and the service call.
                    val sellPrice = shop.sellPrice ?: price

                    tipMessage = state.tipMessage
                    if (state.type is TippingType.TipJar && sellPrice.amount < 100) tipMessage =
                        null

                    // Sends a fresh game item built from the price, not the shop item itself.
                    success = sendTip(state.type, price.toGameItem(), sellPrice, tipMessage)

                    emit(State.Tipped(price))
                } else {
                    // If the user cannot afford the item, nothing is sent and no state is emitted,
                    // so success stays false.
                    item = null
                }
            }

            // VirtualWorld tips get neither the toast nor a Tip event.
            if (success && state.type !is TippingType.VirtualWorld) {
                inAppNotificationsViewModel.show(
                    MessageCheckToastInAppNotification(
                        stringsLoader.getString(
                            Strings.TipSent
                        )
                    )
                )

                val tipType = when (state.type) {
                    is TippingType.Conversation -> TipType.User
                    is TippingType.TipJar -> TipType.TipJar
                    is TippingType.VirtualWorld -> TipType.User
                }
                item?.let {
                    // tryEmit does not suspend; if the flow cannot accept the Tip without
                    // suspending, it is dropped.
                    tipSentChannel.tryEmit(
                        Tip(
                            it,
                            isAnonymous = false,
                            customMessage = tipMessage,
                            type = tipType
                        )
                    )
                }
            }
        } catch (t: Throwable) {
            // Any failure, including one after Tipped was already emitted, ends in Error.
            emit(State.Error(t))
        }
    }

    /**
     * Conversation and VirtualWorld both use sendTipToUser and differ only in the
     * useVirtualWorldApi flag. A null message is sent as an empty string, and the service result
     * becomes the success flag.
     */
    private suspend fun sendTip(
        type: TippingType,
        item: GameItem,
        price: Price,
        tipMessage: String?
    ) = when (type) {
        is TippingType.Conversation -> tippingService.sendTipToUser(
            type.user,
            item,
            price,
            tipMessage.orEmpty(),
            useVirtualWorldApi = false
        )

        is TippingType.VirtualWorld -> tippingService.sendTipToUser(
            type.user,
            item,
            price,
            tipMessage.orEmpty(),
            useVirtualWorldApi = true
        )

        is TippingType.TipJar -> tippingService.sendTipToTipJar(
            type.tipJarId,
            item,
            price,
            tipMessage.orEmpty()
        )
    }

    private fun handleTipMessageChanged(message: String) = flow {
        // The message is kept even when empty; hasMessage treats that as no message.
        val state = state as? State.Loaded ?: return@flow
        emit(
            state.copy(
                tipMessage = message
            )
        )
    }
}
