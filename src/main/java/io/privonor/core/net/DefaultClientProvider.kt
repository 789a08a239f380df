package io.privonor.core.net

/**
 * Returns the [DeepLinkNavigator] from the [ServiceLocator].
 */
private object DefaultClientProvider : () -> Any {
    /**
     * Resolved on each call, so the result depends on the locator state at that moment.
     */
    override fun invoke(): Any {
        return ServiceLocator.deepLinkNavigator
    }
}
