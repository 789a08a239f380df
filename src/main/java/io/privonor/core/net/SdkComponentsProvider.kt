package io.privonor.core.net

import io.privonor.localization.Localization
import io.privonor.monitoring.SDKMonitor
import io.privonor.storage.Storage

/**
 * Each PrivonorCore value is cast to its expected type, so a wrong registration fails here with
 * ClassCastException rather than later.
 */
class SdkComponentsProvider : () -> Any {
    override fun invoke(): Any {
        return RewardsConnectRegistrationManager(
            (PrivonorCore.passkeyDependencies.value as PasskeyDependencies),
            (PrivonorCore.localization.value as Localization),
            (PrivonorCore.authenticationStateHolder.value as AuthenticationStateHolder),
            (PrivonorCore.storage.value as Storage),
            (PrivonorCore.configState.value as ConfigState),
            (PrivonorCore.eventDispatcher.value as PlaytimeEventDispatcher),
            (PrivonorCore.authenticationFinishedHolder.value as AuthenticationFinishedHolder),
            (PrivonorCore.loginNotificationPresenter.value as LoginNotificationPresenter),
            (PrivonorCore.sdkMonitor.value as SDKMonitor)
        )
    }
}
