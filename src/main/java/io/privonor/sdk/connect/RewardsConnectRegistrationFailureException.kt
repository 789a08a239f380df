/*
 * Exception for a failed registration, optionally wrapping the underlying cause.
 */
package io.privonor.sdk.connect

class RewardsConnectRegistrationFailureException @JvmOverloads constructor(cause: Throwable? = null) :
    Exception(cause)
