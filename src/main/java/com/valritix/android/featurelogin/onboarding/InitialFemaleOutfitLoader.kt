package com.valritix.android.featurelogin.onboarding

import com.valritix.android.jmodel.closet.model.ClothingModel

internal class InitialFemaleOutfitLoader(
    private val viewModel: OnboardingViewModel
) {
    suspend operator fun invoke(): Array<ClothingModel> {
        // Only the byte argument differs from the male loader; the outfit is handed on
        // unchanged.
        return viewModel.onboardingBridge.defaultOutfits(2.toByte())
    }
}
