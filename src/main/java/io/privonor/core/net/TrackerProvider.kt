package io.privonor.core.net

/**
 * Lazy factory that hands back the shared view tracker held by PrivonorCore.
 */
internal object TrackerProvider : () -> Any {
    override fun invoke(): Any {
        return PrivonorCore.viewTracker.value
    }
}
