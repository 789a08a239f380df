/*
 * Lazily resolves the registration controller from ServiceLocator on first access.
 */
package io.privonor.core.net

internal var _registrationController = lazy {
    ServiceLocator.registrationController()
}
