/*
 * Checks a username in stages and feeds each verdict back through input as SetUsernameValidated,
 * together with the username it was computed for. Local rules run before the server, so the server
 * is only asked about names that pass them.
 */
package com.valritix.android.featurelogin.onboarding

import com.hr.models.Username
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun OnboardingViewModel.validateUsername(username: String, debounce: Boolean) {
    // Empty text is rejected at once, with no debounce, no message and no server call.
    if (username.isEmpty()) {
        input(OnboardingViewModel.Input.SetUsernameValidated(username, OnboardingViewModel.UsernameValidation.LocalValidation(false)))
        return
    }

    if (debounce) {
        // delay is cancellable, so a job cancelled during this pause stops before any check runs.
        delay(400)
    }

    val localValidation = validationUtils.validateUsername(username)
    if (!localValidation.isValid) {
        input(OnboardingViewModel.Input.SetUsernameValidated(username, OnboardingViewModel.UsernameValidation.LocalValidation(false, localValidation.message)))
        return
    }

    // This line is reached only when the local rules accept the name.
    val result = onboardingBridge.checkUsername(username)
    input(OnboardingViewModel.Input.SetUsernameValidated(username, OnboardingViewModel.UsernameValidation.ServerValidation(result)))
}

/**
 * The username check as a job for launchUnique: typed text (showValidation) waits for the typing
 * to pause before it is checked.
 */
internal fun OnboardingViewModel.validateUsernameTask(
    currentUsername: String,
    showValidation: Boolean
): suspend CoroutineScope.() -> Unit = { validateUsername(currentUsername, debounce = showValidation) }
