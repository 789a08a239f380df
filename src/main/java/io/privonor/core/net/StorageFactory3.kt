package io.privonor.core.net

import io.privonor.logger.LogConfig
import io.privonor.storage.Storage

internal object StorageFactory3 : () -> Storage {
    /**
     * Each call builds a new Storage with name suffix "privonor" and the STORAGE log tag.
     */
    override fun invoke(): Storage = Storage(
        context = ServiceLocator.getAppContext(),
        nameSuffix = "privonor",
        logConfig = LogConfig(
            LoggerHolder.logger.value,
            LogTags.STORAGE
        ),
        joshi = ServiceLocator.joshi.value,
    )
}
