/*
 * Calls showLogo on the view model's avatar editor bridge with the fixed flags false, true.
 */
package com.valritix.android.featurelogin.onboarding

internal class AvatarEditorLogoShower(
    private val viewModel: OnboardingViewModel
) {
    suspend operator fun invoke() {
        viewModel.avatarEditorBridge.showLogo(false, true)
    }
}
