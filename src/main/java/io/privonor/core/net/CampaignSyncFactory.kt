package io.privonor.core.net

object CampaignSyncFactory : () -> DeepLinkNavigator {
    override fun invoke():  DeepLinkNavigator {
        // A new navigator is built on each call from the current PrivonorCore state.
        return  DeepLinkNavigator(
        api = PrivonorCore.getDefaultService(),
        configState = PrivonorCore.configState.value,
        viewTracker = PrivonorCore.viewedCampaignTracker.value,
        savedStateHandle = PrivonorCore.sharedPreferenceRepository.value
    )
    }
}
