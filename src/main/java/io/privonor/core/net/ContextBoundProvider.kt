/*
 * Holds a ContextBoundStore over the application context, built lazily on first access.
 */
package io.privonor.core.net

internal var _contextProvider = lazy { ContextBoundStore(ServiceLocator.getAppContext()) }
