/*
 * Command run when the user accepts login onboarding. It first dispatches a user event. It then
 * reads the stored user ID and name and takes one of two paths: log in with a held passkey, or
 * register a new one. Both paths report through one RewardsConnectRegistrationCallback. A failed
 * login goes to PasskeyRegistrationFallback, which gets the same ID, name and callback.
 */
package io.privonor.core.net

import android.app.Activity

class LoginOrRegisterAction(
    private val components: RewardsConnectRegistrationManager,
    private val activity: Activity,
    private val loginOnly: Boolean,
) : () -> Any {
    override fun invoke(): Any {
        // The event is dispatched before any passkey work, so it is sent even if login or
        // registration later fails.
        components.eventManager.dispatch(
            activity,
            PlaytimeEvent2("playtime_login_onboarding_accepted", EventOrigin.USER)
        )

        val dependencies = components.registerService
        val callback = RewardsConnectRegistrationCallback(components, activity, loginOnly)

        // Either value may be absent. "f" is the key ProtectionInitCallback writes the privonor
        // user ID under. "g" is the value SdkInitializer compares with options.userId.
        val privonorUserId = dependencies.sharedPreferenceRepository.storage["f"]
        val userName = dependencies.sharedPreferenceRepository.storage["g"]
        val activePasskey = dependencies.passkeyHolder.passkeyData

        // A held passkey selects login; with none, the else branch registers.
        if (activePasskey != null) {
            val onSuccess = LoginSuccessAction(callback)
            val onFailure = PasskeyRegistrationFallback(
                dependencies = dependencies,
                coroutineScope = activity,
                userId = privonorUserId,
                userName = userName,
                callback = callback
            )

            dependencies.passkey.login(
                coroutineScope = activity,
                userId = privonorUserId,
                userName = userName,
                onSuccess = LoginFinishHandler(onSuccess),
                onFailure = onFailure
            )
        } else {
            // Registration takes three hooks: PasskeyCreatedHandler gets the dependencies, and
            // success and failure both report through the shared callback.
            dependencies.passkey.register(
                coroutineScope = activity,
                userId = privonorUserId,
                userName = userName,
                passkeyId = activePasskey?.uuid,
                onPasskeyCreated = PasskeyCreatedHandler(dependencies),
                onSuccess = RegistrationSuccessHandler(dependencies, callback),
                onFailure = RegistrationFailureHandler(callback)
            )
        }

        return Unit
    }
}
