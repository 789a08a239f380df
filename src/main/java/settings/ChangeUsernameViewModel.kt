package settings

import com.dorlaren.mvi.Mvi
import com.hr.models.CashShopRoute
import com.hr.models.Price
import com.hr.models.Username
import com.hr.models.changeusername.CheckUsernameResponseType
import com.hr.navigation.NavigationModule
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * The change username screen: loads the current name and the change prices, checks each typed
 * name (locally, then with the server), asks for confirmation and changes the name.
 */
class ChangeUsernameViewModel(
    private val changeUsernameService: ChangeUsernameService,
) : Mvi<ChangeUsernameViewModel.Input, ChangeUsernameViewModel.State>(State()) {

    enum class LoadingState { Idle, Loading }
    enum class Dialog { CONFIRMATION, RESTART_APP }
    enum class ChangeType { First, Paid, BackToReserved }
    enum class Validation { Available, AlreadyTaken, IllegalLength, NotAllowed, SameAsOriginal }

    data class ValidationResult(val username: Username, val validation: Validation)

    /** A time as the server gives it, in seconds since the epoch. */
    @JvmInline
    value class EpochSeconds(val value: Long)

    data class State(
        val loadingState: LoadingState = LoadingState.Idle,
        val activeUsername: Username? = null,
        val newUsername: Username? = null,
        val reservedUsername: Username? = null,
        val reservedUntil: EpochSeconds? = null,
        /** The price of a change when it is not free. */
        val regularChangePrice: Price? = null,
        /** The price of the user's next change (free for the first one). */
        val nextChangePrice: Price? = null,
        /** What changing to the typed name costs, as the server's check says. */
        val changePriceForCurrentInput: Price? = null,
        val validationResult: ValidationResult? = null,
        val activeDialog: Dialog? = null,
    ) {
        val changeType: ChangeType
            get() = when {
                reservedUsername != null && newUsername == reservedUsername -> ChangeType.BackToReserved
                nextChangePrice?.isFree == true -> ChangeType.First
                else -> ChangeType.Paid
            }

        fun isLoaded() = activeUsername != null && regularChangePrice != null && nextChangePrice != null

        fun shouldShowChangeButton() = changePriceForCurrentInput != null

        fun shouldEnableChangeButton() = loadingState == LoadingState.Idle &&
            validationResult?.validation == Validation.Available && validationResult.username == newUsername
    }

    sealed class Input {
        object Load : Input()
        data class SetUsername(val username: Username) : Input()
        data class Validate(val username: Username) : Input()
        object ChangeUsername : Input()
        object ChangeUsernameConfirmed : Input()
        object DialogDismissed : Input()
        object StartSpendAnimation : Input()
    }

    init {
        input(Input.Load)
    }

    /** The name typed in the field; setting it checks it. */
    var newUsername: Username?
        get() = state.newUsername
        set(value) {
            if (value != null) input(Input.SetUsername(value))
        }

    fun changeUsername() = input(Input.ChangeUsername)

    fun changeUsernameConfirmed() = input(Input.ChangeUsernameConfirmed)

    fun dialogDismissed() = input(Input.DialogDismissed)

    /** The paid change's spend animation has started: its restart dialog is not asked again. */
    fun startSpendAnimation() = input(Input.StartSpendAnimation)

    fun endSpendAnimation() = input(Input.DialogDismissed)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.Load -> flow {
            emit(state.copy(loadingState = LoadingState.Loading))
            val username = changeUsernameService.getCurrentUsername()
            val info = changeUsernameService.getChangeUsernameInfo()
            emit(
                state.copy(
                    loadingState = LoadingState.Idle,
                    activeUsername = username,
                    reservedUsername = info.reservedUsername,
                    reservedUntil = info.reservedUsername?.let { EpochSeconds(info.reservedUsernameUntil.millis) },
                    regularChangePrice = info.fullChangePrice,
                    nextChangePrice = info.nextChangePrice,
                )
            )
        }
        is Input.SetUsername -> flow {
            if (input.username == state.newUsername) return@flow
            val local = localValidation(input.username)
            emit(
                state.copy(
                    newUsername = input.username,
                    changePriceForCurrentInput = null,
                    validationResult = local?.let { ValidationResult(input.username, it) },
                )
            )
            if (local == null) {
                validateLater(input.username)
            }
        }
        is Input.Validate -> flow {
            // Only the name still in the field is checked with the server.
            if (input.username != state.newUsername) return@flow
            val result = changeUsernameService.checkChangeUsername(input.username)
            val validation = when (result.response) {
                CheckUsernameResponseType.Success -> Validation.Available
                CheckUsernameResponseType.NameTaken -> Validation.AlreadyTaken
                CheckUsernameResponseType.Unacceptable -> Validation.NotAllowed
            }
            emit(
                state.copy(
                    validationResult = ValidationResult(input.username, validation),
                    changePriceForCurrentInput = (result.changePrice ?: state.nextChangePrice)
                        .takeIf { validation == Validation.Available },
                )
            )
        }
        Input.ChangeUsername -> flow {
            if (state.shouldEnableChangeButton()) {
                emit(state.copy(activeDialog = Dialog.CONFIRMATION))
            }
        }
        Input.ChangeUsernameConfirmed -> changeUsernameFlow()
        Input.DialogDismissed -> flow {
            // The confirmation is the only dialog that a dismissal closes; the restart one stays
            // until the app restarts.
            if (state.activeDialog == Dialog.CONFIRMATION) emit(state.copy(activeDialog = null))
        }
        Input.StartSpendAnimation -> flowOf(state.copy(activeDialog = null))
    }

    private fun validateLater(username: Username) {
        launch {
            // Waits for typing to pause, so not every keystroke is sent to the server.
            delay(VALIDATION_DELAY_MS)
            input(Input.Validate(username))
        }
    }

    private fun changeUsernameFlow(): Flow<State> = flow {
        val username = state.newUsername ?: return@flow
        val price = state.changePriceForCurrentInput ?: return@flow
        if (!state.shouldEnableChangeButton()) return@flow
        if (!changeUsernameService.canAffordChange(price)) {
            // Not enough to pay: the cash shop opens on the price's currency, as the confirmation's wallet does.
            NavigationModule.router().push(CashShopRoute(price.currency, true))
            return@flow
        }
        emit(state.copy(loadingState = LoadingState.Loading, activeDialog = null))
        val result = runCatching { changeUsernameService.changeUsername(username, price) }.getOrElse {
            if (it is CancellationException) throw it
            // The change failed without an answer: the name stays available, to try again.
            emit(state.copy(loadingState = LoadingState.Idle))
            return@flow
        }
        val validation = when (result.result) {
            CheckUsernameResponseType.Success -> null
            CheckUsernameResponseType.NameTaken -> Validation.AlreadyTaken
            CheckUsernameResponseType.Unacceptable -> Validation.NotAllowed
        }
        emit(
            if (validation == null) {
                state.copy(loadingState = LoadingState.Idle, activeDialog = Dialog.RESTART_APP)
            } else {
                state.copy(
                    loadingState = LoadingState.Idle,
                    validationResult = ValidationResult(username, validation),
                    changePriceForCurrentInput = null,
                )
            }
        )
    }

    private fun localValidation(username: Username): Validation? = when {
        username == state.activeUsername -> Validation.SameAsOriginal
        username.value.length !in MIN_LENGTH..MAX_LENGTH -> Validation.IllegalLength
        else -> null
    }

    companion object {
        /** The bounds that the screen's message names. */
        const val MIN_LENGTH = 3
        const val MAX_LENGTH = 14
        private const val VALIDATION_DELAY_MS = 400L
    }
}
