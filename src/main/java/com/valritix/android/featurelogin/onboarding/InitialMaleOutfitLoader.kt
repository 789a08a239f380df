package com.valritix.android.featurelogin.onboarding

import com.valritix.android.jmodel.closet.model.ClothingModel

internal class InitialMaleOutfitLoader(
    private val viewModel: OnboardingViewModel
) {
    suspend operator fun invoke(): Array<ClothingModel> {
        // Same as the female loader except the byte argument; the outfit is handed on.
        return viewModel.onboardingBridge.defaultOutfits(1.toByte())
    }
}
