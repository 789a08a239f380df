/*
 * Places both onboarding avatars through the avatar editor bridge for the female-selected state.
 * The female moves first with 0.92f, then the male with 0.88f, each to its given position.
 */
package com.valritix.android.featurelogin.onboarding

import com.hr.models.Direction
import com.hr.models.PointF

internal class AvatarMoveFemaleSelected(
    private val viewModel: OnboardingViewModel,
    private val female: OnboardingViewModel.OnboardingAvatar,
    private val femalePosition: PointF,
    private val male: OnboardingViewModel.OnboardingAvatar,
    private val malePosition: PointF
) {
    suspend operator fun invoke() {
        viewModel.avatarEditorBridge.apply {
            // Direction.values()[frontDirection] reads frontDirection as an enum ordinal, so a
            // value outside the enum's range throws before any move is made.
            moveAvatar(
                female.avatarId,
                femalePosition,
                Direction.values()[female.frontDirection],
                0.92f,
                true
            )
            moveAvatar(
                male.avatarId,
                malePosition,
                Direction.values()[male.frontDirection],
                0.88f,
                true
            )
        }
    }
}
