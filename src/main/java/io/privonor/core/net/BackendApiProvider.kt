/*
 * Builds the Backend on each invocation: device and app details from ServiceLocator.appContext go
 * into BackendSetupInfo, which is passed with the config, passkey, localization, manifest,
 * feature-state, storage and app-list holders from ServiceLocator to Backend.getInstance.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.AppInfoUtils

/**
 * Creates or returns the shared [Backend] instance.
 */
private object BackendApiProvider : () -> Any {
    override fun invoke(): Any {
        val deviceSetupInfo =
            BackendSetupInfo(
                AppInfoUtils.screenSizes(ServiceLocator.appContext),
                AppInfoUtils.networkInfo(ServiceLocator.appContext),
                ServiceLocator.appContext.packageName,
                AppInfoUtils.versionName(ServiceLocator.appContext),
                AppInfoUtils.versionCode(ServiceLocator.appContext)
            )

        val configStore = ServiceLocator.configStore
        val passkeyDataHolder = ServiceLocator.passkeyDataHolder
        val locaLization = ServiceLocator.localization
        val manifestParser = ServiceLocator.manifestHolder
        val privonorFeatureState = ServiceLocator.privonorFeatureState
        val storageHolder = ServiceLocator.storageHolder

        // Backend.getInstance decides whether an existing Backend is returned or a new one made;
        // the BackendSetupInfo above is rebuilt before every call regardless.
        return Backend.getInstance(
            configStore = configStore,
            backendSetupInfo = deviceSetupInfo,
            passkeyDataHolder = passkeyDataHolder,
            localization = locaLization,
            manifestParser = manifestParser,
            privonorFeatureState = privonorFeatureState,
            storageHolder = storageHolder,
            fullAppListState = ServiceLocator.fullAppListState
        )
    }
}
