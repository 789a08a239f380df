package io.privonor.core.net

/**
 * Each call returns whatever PrivonorCore currently holds for trackerDependencies, and nothing is
 * cached here.
 */
internal object TrackerDependenciesProvider :
    () -> TrackerDependencies {

    override fun invoke(): TrackerDependencies {
        return PrivonorCore.trackerDependencies.value
    }
}
