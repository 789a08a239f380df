package io.privonor.core.net

import io.privonor.sdk.connect.bridge.ApplicationClickInfo
import io.privonor.utils.now

/**
 * Drops clicks older than [ClickInfoCache.cacheTtl] from the in-memory cache and the persisted
 * copy, then registers a listener for the cache. Storage is only written when something expired.
 */
internal object PurgeExpiredClicksAction : () -> Unit {
    override fun invoke() {
        val clickInfoCache = PrivonorCore.clickInfoCache.value

        val cacheMap = clickInfoCache.clickInfoMap
        // A click exactly cacheTtl old is kept; only strictly older clicks are dropped.
        val updated = cacheMap.filterValues { info ->
            val age = now() - info.clickTime
            age <= ClickInfoCache.cacheTtl
        }
        // Equal sizes mean nothing expired, so storage is not rewritten.
        if (updated.size != cacheMap.size) {
            LoggerProvider.logger.value.trace("Purged expired click(s)")
                .withTag(LogTags.clickCache)
                .withData("kept" to updated.size, "removed" to cacheMap.size - updated.size)
                .log()
            // Storage is written before the in-memory map, so both hold the same filtered set.
            clickInfoCache.storage.setObjectMap("rcc", updated, ApplicationClickInfo::class.java)
            clickInfoCache.clickInfoMap = updated
        }

        // The listener is added on every run, even when nothing was purged.
        ClickSets.addListener(ClickCacheListener(clickInfoCache))
    }
}
