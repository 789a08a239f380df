package com.valritix.android.featurelogin.onboarding

import com.valritix.android.jmodel.closet.model.ClothingModel

private class InitialFemaleOutfitLoader(
    private val viewModel: OnboardingViewModel
) {
    suspend operator fun invoke(): Array<out ClothingModel>? {
        // Only the byte argument differs from the male loader; a null result passes through
        // unchanged.
        return viewModel.onboardingBridge.defaultOutfits(2.toByte())
    }
}
