/*
 * Wraps the application metadata reader as a single injectable dependency.
 */
package io.privonor.core.net

internal class ManifestHolder internal constructor(
    val manifestParser: ApplicationMetaDataReader
)
