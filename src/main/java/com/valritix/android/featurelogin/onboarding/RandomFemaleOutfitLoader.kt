package com.valritix.android.featurelogin.onboarding

import com.valritix.android.jmodel.closet.model.ClothingModel

internal class RandomFemaleOutfitLoader(
    private val viewModel: OnboardingViewModel
) {
    suspend operator fun invoke(): Array<ClothingModel> {
        // Only the byte argument differs from the male random loader; the outfit is handed on.
        return viewModel.onboardingBridge.getRandomOutfit(2.toByte())
    }
}
