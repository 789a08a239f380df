/*
 * Builds a new ExperimentConfigHolder over the service locator's shared-preferences holder on each
 * call.
 */
package io.privonor.core.net

internal object OutputSenderFactory : () -> ExperimentConfigHolder {
    override fun invoke() = ExperimentConfigHolder(ServiceLocator.sharedPrefsHolder.value)
}
