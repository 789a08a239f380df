/*
 * Forwards messages, recorded exceptions and a user identifier to Firebase Crashlytics. The
 * instance is fetched again on every call through the getter, so this class holds no state.
 */
package com.hr.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

class LoggingServiceImpl : LoggingService {

    private val crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()

    override fun log(message: String) {
        crashlytics.log(message)
    }

    override fun logException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    fun setUserId(identifier: String) {
        crashlytics.setUserId(identifier)
    }
}
