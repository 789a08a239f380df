package com.valritix.android.featurelogin.onboarding

import com.valritix.android.jmodel.closet.model.ClothingModel

internal class RandomMaleOutfitLoader(
    private val viewModel: OnboardingViewModel
) {
    suspend operator fun invoke(): Array<ClothingModel> {
        // Same as the female random loader except the byte argument; the outfit is handed on.
        return viewModel.onboardingBridge.getRandomOutfit(1.toByte())
    }
}
