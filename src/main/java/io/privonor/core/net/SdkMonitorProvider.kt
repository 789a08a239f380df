/*
 * Lazily resolves the SDK monitor from ServiceLocator on first access.
 */
package io.privonor.core.net

internal var _sdkMonitor = lazy {
    ServiceLocator.sdkMonitor()
}
