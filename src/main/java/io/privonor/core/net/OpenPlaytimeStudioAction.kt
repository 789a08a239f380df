package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio

/**
 * Opens the Playtime Studio offerwall on the given [activity] and reports the result to the
 * [listener]. Reports a missing TOS consent through `onError` before trying to open it.
 *
 */
internal class OpenPlaytimeStudioAction(
    private val activity: Activity,
    private val listener: DeeplinkListenerWrapper,
) : () -> Unit {
    override fun invoke() {
        (PlaytimeStudio.playtimeStudioProvider as PlaytimeStudioImpl).apply {
            // prepare() runs before the consent check and before the offerwall is opened.
            prepare()

            val consent = PrivonorCore.configStore.value.getTypedValue(
                "i",
                Boolean::class.javaPrimitiveType,
                false
            )
            // Without stored consent, which defaults to false, the listener gets TOS_NOT_GIVEN and
            // the offerwall open is still attempted.
            if (consent != true) listener.onError(
                PlaytimeResponseError(PlaytimeException.Errors.TOS_NOT_GIVEN.getThrowable())
            )

            try {
                deepLinkNavigator.value.openOfferwall(activity)
                // onOpened is reached only when openOfferwall returned without throwing.
                listener.onOpened()
            } catch (e: Exception) {
                // A failure while opening goes to onError instead of propagating to the executor.
                listener.onError(PlaytimeResponseError(e))
            }
        }
    }

}
