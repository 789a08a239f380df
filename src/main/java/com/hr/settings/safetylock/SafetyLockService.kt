/*
 * Declares PIN-based safety lock operations: suspending enable, disable, reset and authentication
 * calls, plus synchronous status checks.
 */
package com.hr.settings.safetylock

interface SafetyLockService {
  suspend fun enableSafetyLock(pin: String): Boolean

  suspend fun disableSafetyLock(pin: String): Boolean

  suspend fun resetPin(): Boolean

  suspend fun authPin(pin: String): Boolean

  fun isPinEnabled(): Boolean

  fun shouldShowWarningMessage(): Boolean
}
