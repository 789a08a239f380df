/*
 * Builds a new ApplicationInfoProvider from the app context on every call.
 */
package io.privonor.core.net

import io.privonor.utils.ApplicationInfoProvider

internal object ApplicationInfoProviderSupplier: () -> ApplicationInfoProvider {
    override fun invoke(): ApplicationInfoProvider {
        return ApplicationInfoProvider(appContext)
    }
}
