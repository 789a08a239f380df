/*
 * Turns each collected avatar tap into a ShowAvatarEdit input on the view model, using the event's
 * userId as the avatar id.
 */
package com.valritix.android.featurelogin.onboarding

import com.valritix.android.jmodel.room.model.AvatarTappedEvent
import kotlinx.coroutines.flow.FlowCollector

internal class AvatarTapCollector(
    private val viewModel: OnboardingViewModel
) : FlowCollector<AvatarTappedEvent> {
    override suspend fun emit(event: AvatarTappedEvent) {
        viewModel.input(
            OnboardingViewModel.Input.ShowAvatarEdit(
                avatarId = event.userId
            )
        )
    }
}
