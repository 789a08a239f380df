/*
 * Turns a chosen birth date into an age and age group, saves that date as the user's birthday, or
 * logs the user out. The public methods wrap their arguments in Input values, and handleInput maps
 * each Input to a flow of State values. checkAge leads to an AgeSelectedState. setAge reads that
 * state back, formats its date and sends it on for saving, so setAge only works after a checkAge
 * result is the current state. Saving and logging out each emit a LOADING status first, then
 * SUCCESS or ERROR.
 */
package com.valritix.android.featurelogin.onboarding

import com.valritix.android.usecase.LogoutUserUseCase
import com.hr.localUser.LocalUserService
import com.hr.ui.inbox.InboxModule
import com.dorlaren.mvi.Mvi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.rx2.await

class AgeConfirmationViewModel(
    private val localUserService: LocalUserService,
    private val logoutUserUseCase: LogoutUserUseCase,
) : Mvi<AgeConfirmationViewModel.Input, AgeConfirmationViewModel.State>(State.Idle) {

    enum class AGE_GROUP { UNDER_AGED, BELOW_17, ABOVE_17 }

    sealed class Input {
        object Initialize : Input()
        /**
         * month goes straight into Calendar.set, so it is zero-based: January is 0.
         */
        data class CheckAge(val year: Int, val month: Int, val day: Int) : Input()
        data class SetBirthday(val birthday: String) : Input()
        object LogOut : Input()
    }

    sealed class State {
        object Idle : State()
        data class AgeSelectedState(
            val year: Int,
            val month: Int,
            val day: Int,
            val yearsOld: Int,
            val ageGroup: AGE_GROUP,
        ) : State()

        data class LoggingOutState(private val status: Status) : State()
        data class SavingState(val savingStatus: Status) : State()
    }

    enum class Status { LOADING, SUCCESS, ERROR }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.Initialize -> flowOf(State.Idle)
            is Input.CheckAge -> attemptToCheckAge(input)
            is Input.SetBirthday -> attemptToSetAge(input)
            Input.LogOut -> logOut()
        }
    }

    fun idle() = input(Input.Initialize)

    fun checkAge(year: Int, month: Int, day: Int) = input(Input.CheckAge(year, month, day))

    fun setAge() {
        // Any state other than a checkAge result, such as Idle or a saving state, makes this
        // throw.
        val state = state as? State.AgeSelectedState ?: throw Throwable("Unsupported state")
        val calendar = Calendar.getInstance()
        // The time of day stays at the current time, but only the date is formatted. Month 0 comes
        // out as "01", because the MM pattern is one-based.
        calendar.set(state.year, state.month, state.day)
        input(Input.SetBirthday(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)))
    }

    private fun logOut() = flow<State> {
        // The LOADING emit is inside runCatching too, so a failure there or in the logout call
        // ends in ERROR.
        val result = runCatching {
            emit(State.LoggingOutState(Status.LOADING))
            logoutUserUseCase.execute(false).await()
        }
        if (result.isSuccess) {
            // Conversations are cleared only after a successful logout, before SUCCESS is emitted.
            InboxModule.conversationsRepository().clear()
            emit(State.LoggingOutState(Status.SUCCESS))
        }
        if (result.exceptionOrNull() != null) emit(State.LoggingOutState(Status.ERROR))
    }

    private fun attemptToCheckAge(age: Input.CheckAge) = flow<State> {
        val birthDate = Calendar.getInstance()
        val today = Calendar.getInstance()
        birthDate.set(age.year, age.month, age.day)

        // Start from the difference in years, then take one off if the birthday has not come yet
        // this year. For example, a difference of 17 with the birthday one day away gives 16.
        var ageInt = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)

        // Birthday not reached yet this year
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH) ||
            (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))
        ) {
            ageInt--
        }

        // Ages below 13 are UNDER_AGED, 13 to 16 are BELOW_17, and 17 or more are ABOVE_17. A
        // future date gives a negative age, which falls in UNDER_AGED.
        val group = when {
            ageInt < 13 -> AGE_GROUP.UNDER_AGED
            ageInt < 17 -> AGE_GROUP.BELOW_17
            else -> AGE_GROUP.ABOVE_17
        }
        emit(State.AgeSelectedState(age.year, age.month, age.day, ageInt, group))
    }

    private fun attemptToSetAge(birthday: Input.SetBirthday) = flow<State> {
        val result = runCatching {
            emit(State.SavingState(Status.LOADING))
            localUserService.setUserBirthday(birthday.birthday)
        }

        if (result.isSuccess) {
            emit(State.SavingState(Status.SUCCESS))
        }

        // A failure is printed to the error stream before ERROR is emitted.
        result.exceptionOrNull()?.apply {
            printStackTrace()
            emit(State.SavingState(Status.ERROR))
        }
    }
}
