/*
 * Turns a status code and its exception into a PlaytimeCodedException by choosing an ErrorType,
 * passing the original exception to toCodedException. Codes 403, 406 and 700 to 705 have their own
 * types, and any other code becomes API_ERROR.
 */
package io.privonor.core.net

import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

internal object ErrorMapper {

    fun mapToError(
        statusCode: Int,
        ex: Exception,
    ): PlaytimeCodedException =
        when (statusCode) {
            403 -> {
                // Only a 403 whose message contains this exact phrase maps to MISMATCHED_SDK_HASH.
                // A null message counts as no match and gives FORBIDDEN.
                if (ex.message?.contains("Mismatched App ID and SDK hash") == true) {
                    ErrorType.MISMATCHED_SDK_HASH.toCodedException(ex)
                } else {
                    ErrorType.FORBIDDEN.toCodedException(ex)
                }
            }
            406 -> ErrorType.FRAUDED_USER.toCodedException(ex)
            700 -> ErrorType.ERROR_NETWORK_NO_HOST_FOR_URL.toCodedException(
                ex
            )
            701 -> ErrorType.ERROR_NETWORK_DOWNLOADING_REQUEST.toCodedException(
                ex
            )
            702 -> {
                // The VPN type needs both an active VPN and a direct cause of UnknownHostException
                // or SSLHandshakeException. For example, 702 with an active VPN and an IOException
                // cause still gives ERROR_NETWORK_REQUEST_FAILED. Only ex.cause is checked, not
                // deeper causes.
                if (ServiceLocator.vpnDetector.value.isActive()) {
                    if (ex.cause is UnknownHostException || ex.cause is SSLHandshakeException)
                        ErrorType.ERROR_NETWORK_REQUEST_FAILED_DUE_TO_VPN.toCodedException(ex)
                    else
                        ErrorType.ERROR_NETWORK_REQUEST_FAILED.toCodedException(ex)
                } else ErrorType.ERROR_NETWORK_REQUEST_FAILED.toCodedException(ex)

            }
            703 -> ErrorType.ERROR_NETWORK_INVALID_URL.toCodedException(
                ex
            )
            704 -> ErrorType.ERROR_NETWORK_DOWNLOADING_ICON.toCodedException(
                ex
            )
            705 -> ErrorType.ERROR_NETWORK_IMG_DATA_INACCESSIBLE.toCodedException(
                ex
            )
            else -> ErrorType.API_ERROR.toCodedException(
                ex
            )
        }
}
