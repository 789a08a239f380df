/*
 * Returns the application metadata loaded by the held reader each time it is invoked.
 */
package io.privonor.core.net

internal class TokenProviderAction(val holder: ApplicationMetaDataReader) : () -> ApplicationMetaData {
    override fun invoke(): ApplicationMetaData = holder.loadAppMetaData()
}
