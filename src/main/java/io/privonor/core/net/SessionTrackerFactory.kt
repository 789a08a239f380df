package io.privonor.core.net

/**
 * Creates the [InlineInstallLauncher] from the app context and the shared [PrivonorCore] dependencies.
 */
internal object SessionTrackerFactory : () -> InlineInstallLauncher {
    /**
     * Builds a new launcher on each call from the shared core dependencies.
     */
    override fun invoke(): InlineInstallLauncher =
        InlineInstallLauncher(
            PrivonorCore.appContext,
            PrivonorCore.activityTracker.value,
            PrivonorCore.experimentConfigHolder.value,
            PrivonorCore.launcherStorage.value
        )
}
