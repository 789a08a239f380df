/*
 * Drives the promo-code screen. redeemCode shows a spinner, calls the service and maps the
 * response to an error state; on success it also publishes the granted rewards through
 * rewardsDisplayFlow. type clears any shown error while the user edits the code.
 */
package com.hr.settings.promocode

import com.hr.models.GameItem
import com.hr.models.RedeemPromoCodeResult
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class RedeemPromoCodeViewModel(
    private val service: PromoCodeService
) : Mvi<RedeemPromoCodeViewModel.Input, RedeemPromoCodeViewModel.State>(State()) {

    /**
     * These are the errors shown to the user; a service call that throws also reuses
     * InvalidPromoCode.
     */
    enum class RedeemPromoCodeError {
        InvalidPromoCode,
        UserNotEligible,
        CodeExpired,
        CodeAlreadyRedeemed,
    }

    sealed class Input {
        data class RedeemCode(val code: String) : Input()
        object Type : Input()
    }

    data class State(
        val error: RedeemPromoCodeError? = null,
        val isInProgress: Boolean = false
    )

    /**
     * One extra buffer slot lets the tryEmit in doRedeemCode deliver a reward list without
     * suspending while that slot is free. Rewards travel here rather than inside State.
     */
    val rewardsDisplayFlow = MutableSharedFlow<List<GameItem>>(extraBufferCapacity = 1)

    fun redeemCode(code: String) = input(Input.RedeemCode(code))

    fun type() = input(Input.Type)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.RedeemCode -> doRedeemCode(input.code)
        is Input.Type -> flowOf(state.copy(error = null))
    }

    private fun doRedeemCode(code: String): Flow<State> = flow {
        // Catches both the progress emit and the service call, so a failed request never escapes
        // the flow. Cancellation is rethrown below.
        val result = runCatching {
            emit(state.copy(isInProgress = true))
            service.redeemPromoCode(code)
        }

        if (result.isSuccess) {
            val response = result.getOrThrow()
            // Each result maps to one error. For example, Expired gives CodeExpired with the
            // spinner off, while Success gives null, so no error is shown.
            val error: RedeemPromoCodeError? = when (response.result) {
                RedeemPromoCodeResult.Success -> {
                    // A Success with no success body or no rewards still clears the error but
                    // publishes nothing.
                    response.success?.rewards?.let { rewardsDisplayFlow.tryEmit(it) }
                    null
                }

                RedeemPromoCodeResult.AlreadyRedeemed -> RedeemPromoCodeError.CodeAlreadyRedeemed
                RedeemPromoCodeResult.Expired -> RedeemPromoCodeError.CodeExpired
                RedeemPromoCodeResult.NotEligible -> RedeemPromoCodeError.UserNotEligible
                RedeemPromoCodeResult.Failed -> RedeemPromoCodeError.InvalidPromoCode
            }
            emit(state.copy(error = error, isInProgress = false))
        }
        if (result.isFailure) {
            val exception = result.exceptionOrNull()
            // Rethrowing cancellation lets the collecting coroutine stop instead of showing an
            // error for a request that was cancelled.
            if (exception is CancellationException) throw exception
            // On failure, the spinner is turned off and the same error as a failed redeem is shown.
            emit(state.copy(error = RedeemPromoCodeError.InvalidPromoCode, isInProgress = false))
        }
    }

}
