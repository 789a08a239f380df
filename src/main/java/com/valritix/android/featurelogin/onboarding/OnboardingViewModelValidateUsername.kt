package com.valritix.android.featurelogin.onboarding

import com.hr.models.Username
import kotlinx.coroutines.delay

private suspend fun OnboardingViewModel.validateUsername(username: String, debounce: Boolean) {
    // Empty input fails at once with no message and skips the debounce and server check.
    if (username.isEmpty()) {
        input(OnboardingViewModel.Input.SetUsernameValidated(username, OnboardingViewModel.UsernameValidation.LocalValidation(false)))
        return
    }

    if (debounce) {
        // Waits 400 ms so fast typing does not send a server check per keystroke.
        delay(400)
    }

    val localValidation = validationUtils.validateUsername(username)
    // The server is asked only after local rules pass; a local failure carries its message.
    if (!localValidation.isValid) {
        input(OnboardingViewModel.Input.SetUsernameValidated(username, OnboardingViewModel.UsernameValidation.LocalValidation(false, localValidation.message)))
        return
    }

    val result = onboardingBridge.checkUsername(Username(username))
    input(OnboardingViewModel.Input.SetUsernameValidated(username, OnboardingViewModel.UsernameValidation.ServerValidation(result)))
}
