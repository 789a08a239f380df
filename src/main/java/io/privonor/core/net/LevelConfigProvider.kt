/*
 * Lazily resolves the pending installs reconciler from ServiceLocator on first access.
 */
package io.privonor.core.net

internal var levelRequest = lazy {
    ServiceLocator.pendingInstallsReconciler()
}
