package io.privonor.core.net

/** Creates the [PendingInstallsReconciler] from the stored pending campaigns and the pending clicks. */
internal object CreateReconcilerFactory : () -> PendingInstallsReconciler {
    /**
     * Each call builds a new reconciler; the pending campaigns read from the shared storage.
     */
    override fun invoke(): PendingInstallsReconciler = PendingInstallsReconciler(
        pendingCampaigns = PendingCampaigns(PrivonorCore.storage.value),
        pendingClicks = PrivonorCore.pendingClicks.value
    )
}
