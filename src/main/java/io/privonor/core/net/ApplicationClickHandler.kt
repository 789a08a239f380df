/*
 * Records the time of a user's click on a partner app. If the cache's auth state says the user is
 * not authenticated, the click is logged and dropped. Otherwise the package is stamped with the
 * current time, the whole map is written to storage under rcc, and only then is it swapped into
 * the cache.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.bridge.ApplicationClickInfo
import io.privonor.utils.now

internal class ApplicationClickHandler(private val manager: ClickInfoCache) : (ClickInfo) -> Unit {
    override fun invoke(clickInfo: ClickInfo) {
        val logger by LoggerHolder.lazyLogger
        logger
            .debug("New user click received")
            .withTag(LogTags.CLICK, LogTags.CONNECT)
            .withData("PackageName" to clickInfo.targetAppPackageName)
            .log()

        if (!manager.authStateHolder.authenticated) {
            logger
                .debug("User not authenticated, rejecting click registration")
                .withTag(LogTags.CLICK, LogTags.CONNECT)
                .withData("PackageName" to clickInfo.targetAppPackageName)
                .log()
            return
        }

        // The cache's published map is copied and replaced, never mutated in place. A repeat click
        // for the same package overwrites that package's earlier time.
        val current = manager.clickInfoMap.toMutableMap()
        current[clickInfo.targetAppPackageName] = ApplicationClickInfo(now())

        val new = current.toMap()
        manager.storage.setObjectMap("rcc", new, ApplicationClickInfo::class.java)

        manager.clickInfoMap = new

        logger
            .debug("User click registered")
            .withTag(LogTags.CLICK, LogTags.CONNECT)
            .withData("PackageName" to clickInfo.targetAppPackageName)
            .log()
    }
}
