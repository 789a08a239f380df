/*
 * Builds a new SharedPrefsHolder around the service locator's shared preferences on each call.
 */
package io.privonor.core.net

internal object ReportSenderFactory : () -> SharedPrefsHolder {
    override fun invoke(): SharedPrefsHolder =
        SharedPrefsHolder(ServiceLocator.sharedPrefs.value)
}
