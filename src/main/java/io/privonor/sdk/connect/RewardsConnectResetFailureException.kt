/*
 * Exception for a failed reset, carrying an optional message but no cause.
 */
package io.privonor.sdk.connect

class RewardsConnectResetFailureException @JvmOverloads constructor(message: String? = null) :
    Exception(message)
