package com.valritix.android.featurelogin.onboarding

import com.valritix.android.jmodel.closet.model.ClothingModel

private class InitialMaleOutfitLoader(
    private val viewModel: OnboardingViewModel
) {
    suspend operator fun invoke(): Array<out ClothingModel>? {
        // Same as the female loader except the byte argument; null passes through.
        return viewModel.onboardingBridge.defaultOutfits(1.toByte())
    }
}
