/*
 * Converts a LogShutdownHandler error into a PlaytimeException in three stages. For code 702 it
 * first tries to classify the failure by the type of its cause, and a VPN-related result takes
 * precedence. If no network result is found, codes 801 to 826 map to fixed ApiError entries. Codes
 * 827 to 899 become a generic PlaytimeErrorException that carries the localized message. Every
 * other code, including a 702 with no recognised cause, goes to ErrorMapper.mapToError.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

/**
 * Translates a [LogShutdownHandler] into the SDK's typed [PlaytimeException].
 *
 * Network failures (code 702) are classified by their cause first. Codes from 801 to 899 map to
 * the matching [ApiError] entry; all other codes are translated through [ErrorMapper].
 */
internal object NetworkErrorMapper {
    internal fun toPlaytimeException(error: LogShutdownHandler): PlaytimeException {
        val networkException: PlaytimeCodedException? = if (error.code == 702) {
            // The VPN result is chosen only when the VPN checker is active and the cause is an
            // UnknownHostException or an SSLHandshakeException. The same causes with no active VPN
            // fall through to the when below.
            if (PrivonorCore.vpnChecker.value.isActive && (ThrowableUtils.hasCauseOfType(
                    error,
                    UnknownHostException::class.java
                ) || ThrowableUtils.hasCauseOfType(
                    error,
                    SSLHandshakeException::class.java
                )
                )
            ) {
                NetworkError.ERROR_NETWORK_REQUEST_FAILED_DUE_TO_VPN.toException(error)
            } else {
                // The branches are checked in order and the first match wins. For example, an
                // error reported with both an UnknownHostException and a SocketTimeoutException
                // cause becomes NO_HOST_FOR_URL, not TIMEOUT.
                when {
                    ThrowableUtils.hasCauseOfType(error, UnknownHostException::class.java) ->
                        NetworkError.ERROR_NETWORK_NO_HOST_FOR_URL.toException(error)

                    ThrowableUtils.hasCauseOfType(error, SocketTimeoutException::class.java) ->
                        NetworkError.ERROR_NETWORK_TIMEOUT.toException(error)

                    // A handshake failure and any other SSLException both map to the same SSL
                    // error.
                    ThrowableUtils.hasCauseOfType(error, SSLHandshakeException::class.java) ||
                        ThrowableUtils.hasCauseOfType(error, SSLException::class.java) ->
                        NetworkError.ERROR_NETWORK_SSL.toException(error)

                    // ConnectException and NoRouteToHostException are subclasses of
                    // SocketException, so this branch catches any socket failure not already
                    // matched above.
                    ThrowableUtils.hasCauseOfType(error, ConnectException::class.java) ||
                        ThrowableUtils.hasCauseOfType(error, NoRouteToHostException::class.java) ||
                        ThrowableUtils.hasCauseOfType(error, SocketException::class.java) ->

                        NetworkError.ERROR_NETWORK_CONNECT.toException(error)

                    else -> null
                }
            }
        } else null

        // A null here covers two cases: a code other than 702, or a 702 with no matching cause.
        // Both continue to the code-based mapping below.
        if (networkException != null) {
            return networkException
        }

        // For example, code 815 maps to ERROR_PAYOUT_REQUEST, and code 850 maps to the generic
        // client error. Code 702 is outside this range, so an unclassified network failure reaches
        // ErrorMapper.
        return if (error.code in 801..899) {
            when (error.code) {
                801 -> ApiError.DEVICE_ERROR_CODE.toException(error)
                802 -> ApiError.TOS_OBJECT_NULL.toException(error)
                803 -> ApiError.CHECK_SUM_NOT_MATCH.toException(error)
                804 -> ApiError.INIT_JSON_EXCEPTION.toException(error)
                805 -> ApiError.GENERAL_JSON_EXCEPTION.toException(error)
                806 -> ApiError.OTHER_ERROR_CODE.toException(error)
                807 -> ApiError.NO_RESPONSE.toException(error)
                808 -> ApiError.CHECK_SUM_ALGORITHM.toException(error)
                809 -> ApiError.UNABLE_TO_UNZIP_BUNDLE.toException(error)
                810 -> ApiError.ERROR_EVENT_REQUEST.toException(error)
                811 -> ApiError.ERROR_USAGE_HISTORY_REQUEST.toException(error)
                812 -> ApiError.ERROR_USER_APP_LIST_REQUEST.toException(error)
                813 -> ApiError.ERROR_USER_APP_USAGE_REQUEST.toException(error)
                814 -> ApiError.ERROR_PROFILE_REQUEST.toException(error)
                815 -> ApiError.ERROR_PAYOUT_REQUEST.toException(error)
                816 -> ApiError.ERROR_DIAGNOSTIC_REQUEST.toException(error)
                817 -> ApiError.ERROR_DIAGNOSTIC_DATA_REQUEST.toException(error)
                818 -> ApiError.ERROR_VIEW_CLICK_REQUEST.toException(error)
                819 -> ApiError.ERROR_FAILED_CLICK_REQUEST.toException(error)
                820 -> ApiError.ERROR_NO_CAMPAIGN_AVAILABLE.toException(error)
                821 -> ApiError.ERROR_WITH_ARGUMENT.toException(error)
                822 -> ApiError.ERROR_DOWNLOADING_REQUEST.toException(error)
                823 -> ApiError.ERROR_USER_APP_LIST_IS_EMPTY.toException(error)
                824 -> ApiError.ERROR_CLICK_URL_AND_CREATIVE_SET_UUID_IS_NULL.toException(error)
                825 -> ApiError.ERROR_NOT_A_PARTNER_APP.toException(error)
                826 -> ApiError.ERROR_NO_HOST_FOR_URL.toException(error)

                else -> PlaytimeErrorException(
                    error,
                    "A client error occurred: ${error.localizedMessage}"
                )
            }
        } else {
            ErrorMapper.mapToError(error.code, error)
        }
    }
}
