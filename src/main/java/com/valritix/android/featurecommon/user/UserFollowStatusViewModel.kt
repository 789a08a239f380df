/*
 * Holds whether the current user follows one user and flips it on request through a single Mvi
 * input. handleInput reads the current value, emits Updating with it, calls followUser with the
 * negated flag, and awaits the Rx result. It then reports the outcome to analytics. It ends in
 * Idle with the flipped value on success, or the old value on failure.
 */
package com.valritix.android.featurecommon.user

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.FeedBridge
import com.hr.analytics.Analytics
import com.hr.analytics.ProfileTracking
import com.hr.models.IsFollowedByMe
import com.hr.models.UserId
import com.dorlaren.mvi.Mvi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

class UserFollowStatusViewModel(
    private val userId: UserId,
    isFollowedByMe: IsFollowedByMe,
    private val feedBridge: FeedBridge,
    private val analytics: Analytics
) : Mvi<UserFollowStatusViewModel.Input, UserFollowStatusViewModel.State>(State.Idle(isFollowedByMe)) {

    fun toggle() {
        // Drops taps while a request is in flight, so two rapid toggles cannot send opposite
        // follow calls.
        if (state is State.Updating) {
            return
        }
        input(Input.Toggle)
    }

    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.Toggle -> flow {
            val isFollowedByMe = state.isFollowedByMe
            emit(State.Updating(isFollowedByMe))
            // The analytics call is inside runCatching too, so if it throws, the state rolls back
            // even though followUser already succeeded.
            runCatching {
                feedBridge.followUser(userId.value, !isFollowedByMe.value).await().also { outcome ->
                    analytics.send(
                        ProfileTracking.ChangedRelationship(
                            userId.value,
                            ProfileTracking.followOutcomeToFollowStatus(!isFollowedByMe.value, outcome)
                        )
                    )
                }
            }.onSuccess {
                // For example, Idle(false) goes to Updating(false) and then to Idle(true).
                emit(State.Idle(isFollowedByMe.not()))
            }.onFailure { error ->
                if (error is CancellationException) return@onFailure
                FirebaseCrashlytics.getInstance().recordException(error)
                error.printStackTrace()
                emit(State.Idle(isFollowedByMe))
            }
        }
    }

    sealed class Input {
        object Toggle : Input()
    }

    sealed class State {
        abstract val isFollowedByMe: IsFollowedByMe

        data class Idle(override val isFollowedByMe: IsFollowedByMe) : State()

        data class Updating(override val isFollowedByMe: IsFollowedByMe) : State()
    }
}
