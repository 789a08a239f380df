/*
 * Runs an automatic SDK start, but only while SdkState reports that the SDK is not initialized. It
 * rebuilds PlaytimeOptions from values kept in the config store (user id under "g", gender under
 * "bb", birthday under "bc") and adds the wrapper from the manifest parser. It logs that wrapper,
 * then calls PlaytimeInitializer.initWithDefaults with InitType.AUTO and no consent listener.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.internal.InitType
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeUserProfile
import io.privonor.sdk.internal.AppInfoUtils
import io.privonor.sdk.internal.StartupInitializer

/**
 * Initializes the SDK with the previously persisted user id, profile and wrapper
 * when it has not been initialized yet.
 **/
internal class InitPlaytimeAction(
    initializer: StartupInitializer,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if (!SdkState.initialized.get()) {
            val ctx = context
            val options = PlaytimeOptions()
            val sp = PrivonorCore.configStore.value

            val user = sp.storage.get("g", "")
            if (user != null) {
                options.userId = user
            }

            // Read Profile data from shared preferences. If data was stored previously it has to be used if possible
            val gender = sp.storage.get("bb", "")?.takeIf { it.isNotEmpty() }
            // takeIf turns an empty stored value into null, so it counts as absent for the
            // conversions below.
            val birthday = sp.storage.get("bc", "")?.takeIf { it.isNotEmpty() }

            var profile: PlaytimeUserProfile? = null
            val playtimeGender =
                if (gender != null) PlaytimeUserProfile.getGenderFromBackendResponse(gender) else null
            val dateOfBirth = birthday?.let { AppInfoUtils.parseDate(it) }

            // A profile is built when at least one converted value is non-null. For example, a
            // stored gender with no birthday gives a profile whose date of birth is null. If
            // neither value is present, userProfile stays null.
            if (playtimeGender != null || dateOfBirth != null) {
                profile = PlaytimeUserProfile(playtimeGender, dateOfBirth)
            }
            options.userProfile = profile
            options.wrapper = PrivonorCore.manifestHolder.value.manifestParser.getWrapper()
            LoggerProvider.logger.value
                .debug("Wrapper")
                .withTag(StartupInitializer.logTag)
                .withData("wrapper", options.wrapper)
                .log()

            PlaytimeInitializer.initWithDefaults(
                ctx,
                consentListener = null,
                options,
                InitType.AUTO,
                InitCompletionListener()
            )
        }
    }
}
