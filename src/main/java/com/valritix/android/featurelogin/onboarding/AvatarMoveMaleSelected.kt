/*
 * Places both onboarding avatars through the avatar editor bridge for the male-selected state.
 * Each avatar is sent to its given position and faces the Direction whose ordinal is its
 * frontDirection.
 */
package com.valritix.android.featurelogin.onboarding

import com.hr.models.Direction
import com.hr.models.PointF

internal class AvatarMoveMaleSelected(
    private val viewModel: OnboardingViewModel,
    private val female: OnboardingViewModel.OnboardingAvatar,
    private val femalePosition: PointF,
    private val male: OnboardingViewModel.OnboardingAvatar,
    private val malePosition: PointF
) {
    /**
     * Female is still moved first. Only the two float values are swapped compared with
     * AvatarMoveFemaleSelected.
     */
    suspend operator fun invoke() {
        viewModel.avatarEditorBridge.apply {
            moveAvatar(
                female.avatarId,
                femalePosition,
                Direction.values()[female.frontDirection],
                0.88f,
                true
            )
            // Starts only after the female move returns, because both suspend calls run one after
            // another in the same coroutine. Both calls pass true as the last argument.
            moveAvatar(
                male.avatarId,
                malePosition,
                Direction.values()[male.frontDirection],
                0.92f,
                true
            )
        }
    }
}
