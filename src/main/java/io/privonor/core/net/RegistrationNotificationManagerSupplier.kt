/*
 * Each call builds a new LoginNotificationPresenter from the shared localization, config state and
 * notification objects.
 */
package io.privonor.core.net

internal object RegistrationNotificationManagerSupplier : () -> LoginNotificationPresenter {
    override fun invoke(): LoginNotificationPresenter {
        return LoginNotificationPresenter(localization, configState, privonorNotification)
    }
}
