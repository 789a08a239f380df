/*
 * Turns the user's actions for listing one game item on the marketplace into a stream of State
 * values. Each public method wraps an action in an Input and passes it to input(), and handleInput
 * maps that Input to a Flow that builds the next State from the current one. Init must come first,
 * because EnterPrice and ConfirmItemListing call checkNotNull on state.gameItem and throw without
 * it. When a service call fails during init, validation or listing, the error is caught and shows
 * up as null metadata, an invalid price or ListingResult.Failure.
 */
package com.hr.shop.marketplace

import com.hr.models.Amount
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.Price
import com.hr.models.ShoppableGameItem
import com.dorlaren.mvi.Mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class MarketplaceListItemViewModel(
    private val marketplaceService: MarketplaceService,
) : Mvi<MarketplaceListItemViewModel.Input, MarketplaceListItemViewModel.State>(MarketplaceListItemViewModel.State()) {

    fun init(gameItem: ShoppableGameItem) = input(Input.Init(gameItem))

    fun enterPrice(amount: String) = input(Input.EnterPrice(amount))

    fun listItem() = input(Input.ListItem)

    fun confirmItemListing() = input(Input.ConfirmItemListing)

    fun cancelItemListing() = input(Input.CancelItemListing)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.gameItem)
        is Input.EnterPrice -> doEnterPrice(input.amountString)
        // This only opens the confirmation dialog; the listing is created when ConfirmItemListing
        // arrives.
        Input.ListItem -> flowOf(state.copy(
            shouldShowConfirmationDialog = true,
        ))
        Input.ConfirmItemListing -> doListItem()
        Input.CancelItemListing -> flowOf(state.copy(
            shouldShowConfirmationDialog = false
        ))

    }

    /**
     * Emits a brand-new State, so any earlier price, income, dialog flag or listing result is
     * discarded.
     */
    private fun doInit(item: ShoppableGameItem) = flow {
        val metadata = try {
            marketplaceService.getListingMetadata(item)
        } catch (e: Throwable) {
            null
        }
        val price = Price(0, Currency.Gold)
        emit(
            State(
                gameItem = item,
                metadata = metadata,
                price = price,
            )
        )
    }

    private fun doEnterPrice(amountString: String) = flow {
        val gameItem = checkNotNull(state.gameItem)
        // Thousands separators are removed, so "1,250" becomes 1250; text that still fails to
        // parse becomes 0 rather than an error.
        val amount = amountString.replace(",", "").toIntOrNull() ?: 0
        val price = state.price.copy(amount = amount)
        // The tax is an integer percentage, and dividing by 100.0 keeps the fraction: with a price
        // of 1000 and a tax of 25, the income is (1000 * 0.75).toInt() = 750.
        val tax = marketplaceService.getTax()
        // Tax is a percentage taken off the listing price
        val income = state.income.copy(amount = (price.amount * (1 - tax / 100.0)).toInt())
        emit(
            state.copy(
                price = price,
                income = income,
                isPriceValid = amount.isValidAmount(gameItem),
            )
        )
    }

    /**
     * A price is valid only when both bounds load and it lies inclusively between them, and a
     * failure fetching either bound marks it invalid.
     */
    private fun Int.isValidAmount(item: GameItem): Boolean {
        val min = try {
            marketplaceService.getMinimumPrice(Currency.Gold, item)
        } catch (e: Throwable) {
            null
        }
        val max = try {
            marketplaceService.getMaximumPrice(Currency.Gold, item)
        } catch (e: Throwable) {
            null
        }
        return if (min == null || max == null) {
            false
        } else {
            this in min.amount..max.amount
        }
    }

    private fun doListItem() = flow {
        val gameItem = checkNotNull(state.gameItem)
        // The listing is always created for an amount of one, whatever amount the selected item
        // carries.
        val input = gameItem.copy(
            amount = Amount(1),
        )
        val myListing = try {
            marketplaceService.createMarketplaceListing(input, state.price)
        } catch (e: Throwable) {
            null
        }
        // A non-null listing becomes Success, and a caught failure becomes Failure; the dialog
        // closes in both cases.
        val result = myListing?.let(ListingResult::Success) ?: ListingResult.Failure
        emit(
            state.copy(
                shouldShowConfirmationDialog = false,
                listingResult = result,
            )
        )
    }


    sealed class Input {
        data class Init(val gameItem: ShoppableGameItem) : Input()
        data class EnterPrice(val amountString: String) : Input()
        object ListItem : Input()
        object ConfirmItemListing : Input()
        object CancelItemListing : Input()
    }

    data class State(
        val gameItem: ShoppableGameItem? = null,
        val metadata: ListingMetadata? = null,
        val price: Price = Price(0, Currency.Gold),
        val income: Price = Price(0, Currency.Gold),
        val isPriceValid: Boolean = false,
        val shouldShowConfirmationDialog: Boolean = false,
        val listingResult: ListingResult? = null,
    )
}
