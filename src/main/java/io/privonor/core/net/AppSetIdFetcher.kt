/*
 * Requests the app set ID through AppInfoUtils and, in the result callback, writes the ID and its
 * scope into the SDK's shared preferences. invoke and fetchAppSetId take the same path.
 */
package io.privonor.core.net

import com.google.android.gms.appset.AppSetIdInfo
import io.privonor.sdk.internal.AppInfoUtils

internal class AppSetIdFetcher(private val sdk: SdkInitializer) : () -> Unit {

    override fun invoke() {
        fetchAppSetId()
    }

    fun fetchAppSetId() {
        AppInfoUtils.requestAppSetId(sdk.context) { appSetIdInfo: AppSetIdInfo ->
            storeAppSetId(sdk, appSetIdInfo)
        }
    }

    companion object {
        /**
         * Nothing is stored unless requestAppSetId invokes the callback.
         */
        fun storeAppSetId(sdk: SdkInitializer, appSetIdInfo: AppSetIdInfo) {
            sdk.sharedPref.storeValue("PRIVONOR_APP_SET_IO", appSetIdInfo.id)
            // Only SCOPE_APP is stored as "app"; every other scope value is stored as "developer".
            sdk.sharedPref.storeValue(
                "PRIVONOR_APP_SET_SCOPE",
                if (appSetIdInfo.scope == AppSetIdInfo.SCOPE_APP) "app" else "developer"
            )
        }
    }
}
