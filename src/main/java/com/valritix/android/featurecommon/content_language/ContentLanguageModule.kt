/*
 * Provides one shared ContentLanguageRepository, which is built from the shared-preferences
 * manager and the local-user bridge of their modules.
 */
package com.valritix.android.featurecommon.content_language

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.sharedpreferences.SharedPreferencesModule
import life.shank.SingleProvider0
import life.shank.single

object ContentLanguageModule {
    /**
     * Built once by the single provider and reused on every later call.
     */
    val contentLanguageRepository: SingleProvider0<ContentLanguageRepository> = single { ->
        ContentLanguageRepository(
            SharedPreferencesModule.sharedPreferencesManager(),
            BridgeModule.localUserBridge()
        )
    }
}
