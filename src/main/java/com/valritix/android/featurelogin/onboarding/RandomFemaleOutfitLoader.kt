package com.valritix.android.featurelogin.onboarding

import com.valritix.android.jmodel.closet.model.ClothingModel

private class RandomFemaleOutfitLoader(
    private val viewModel: OnboardingViewModel
) {
    suspend operator fun invoke(): Array<out ClothingModel>? {
        // Only the byte argument differs from the male random loader; null passes through.
        return viewModel.onboardingBridge.getRandomOutfit(2.toByte())
    }
}
