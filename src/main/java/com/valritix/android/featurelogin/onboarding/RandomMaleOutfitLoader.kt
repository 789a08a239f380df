package com.valritix.android.featurelogin.onboarding

import com.valritix.android.jmodel.closet.model.ClothingModel

private class RandomMaleOutfitLoader(
    private val viewModel: OnboardingViewModel
) {
    suspend operator fun invoke(): Array<out ClothingModel>? {
        // Same as the female random loader except the byte argument; null passes through.
        return viewModel.onboardingBridge.getRandomOutfit(1.toByte())
    }
}
