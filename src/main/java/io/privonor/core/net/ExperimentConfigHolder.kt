/*
 * Holds the SharedPrefsHolder used as the experiment configuration provider.
 */
package io.privonor.core.net

internal class ExperimentConfigHolder(
    val experimentConfigProvider: SharedPrefsHolder
)
