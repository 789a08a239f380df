/*
 * Creates the user account once, as soon as the view model is built, and reports the outcome as
 * its state. The init block starts a coroutine that initializes platform utils, calls createUser
 * on the onboarding bridge with the collected choices and, only when that succeeds, waits for the
 * initial socket connection. The outcome is fed back through input(): Succeed or Fail. handleInput
 * turns each of these into one final State, so the state moves from CreatingUser to Succeeded or
 * Failed. Any exception other than cancellation is sent to Crashlytics and shown as UnknownError.
 */
package com.valritix.android.featurelogin.onboarding

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.AvatarEditorBridge
import com.valritix.android.bridge.OnboardingBridge
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.onboarding.model.StarterRoom
import com.valritix.android.platformutils.PlatformUtils
import com.valritix.android.usecase.InitialConnectSocketUseCase
import com.dorlaren.mvi.Mvi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class CreateUserViewModel(
        createUserData: CreateUserData,
        onboardingBridge: OnboardingBridge,
        avatarEditorBridge: AvatarEditorBridge,
        platformUtils: PlatformUtils,
        initialConnectSocketUseCase: InitialConnectSocketUseCase
) : Mvi<CreateUserViewModel.Input, CreateUserViewModel.State>(State.CreatingUser) {

    /**
     * Holds the onboarding choices that are passed unchanged, in this order, as the arguments of
     * createUser.
     */
    data class CreateUserData(
            val username: String,
            val outfit: List<ClothingModel>,
            val starterRoom: StarterRoom,
            val gender: Byte,
            val dateOfBirth: String
    )

    init {
        launch {
            // runCatching wraps the whole sequence, so an exception from init, createUser or the
            // socket await goes to onFailure instead of ending the coroutine.
            runCatching {
                platformUtils.init()

                val createUserResult = onboardingBridge.createUser(
                        createUserData.username,
                        createUserData.outfit,
                        createUserData.starterRoom,
                        createUserData.gender,
                        createUserData.dateOfBirth
                )

                if (createUserResult.isSuccess) {
                    // If the socket connection fails here, onFailure runs, and the state becomes
                    // Failed(UnknownError) even though createUser already reported success.
                    initialConnectSocketUseCase.execute().await()
                }

                return@runCatching createUserResult
            }.onSuccess { result ->
                if (result.isSuccess) {
                    // The avatar editor layer must finish being dismissed before Succeed is sent,
                    // so observers see Succeeded only after the layer is gone.
                    avatarEditorBridge.dismissAvatarEditorLayer().await()
                    input(Input.Succeed)
                } else {
                    input(Input.Fail(result.error))
                }
            }.onFailure { e ->
                if (e !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                    input(Input.Fail(OnboardingBridge.CreateUserResult.CreateUserError.UnknownError))
                }
            }
        }
    }

    sealed class Input {
        object Succeed : Input()
        data class Fail(val error: OnboardingBridge.CreateUserResult.CreateUserError) : Input()
    }

    sealed class State {
        object CreatingUser : State()
        object Succeeded : State()
        data class Failed(val error: OnboardingBridge.CreateUserResult.CreateUserError) : State()
    }

    /**
     * Each input becomes a one-element flow, so there is never more than one state per result and
     * no input leads back to CreatingUser.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.Succeed -> flowOf(State.Succeeded)
        is Input.Fail -> flowOf(State.Failed(input.error))
    }
}
