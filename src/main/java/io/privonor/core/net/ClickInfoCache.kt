package io.privonor.core.net

import io.privonor.sdk.connect.bridge.ApplicationClickInfo
import io.privonor.storage.Storage
import io.privonor.utils.Time
import io.privonor.utils.days

@OptIn(InternalPrivonorApi::class)
class ClickInfoCache(
    val storage: Storage,
    val authenticationStateHolder: AuthenticationStateHolder
) : ClickInfoRepository {
    /**
     * Volatile so that replacing the map is seen across threads. The map is loaded from the "rcc"
     * key and is empty if nothing is stored.
     */
    @Volatile
    var clickInfoMap = storage.getObjectMap(
        "rcc",
        ApplicationClickInfo::class.java,
        emptyMap()
    )

    companion object {
        val cacheTtl: Time = days(2)
    }
}
