/*
 * Adapts the gluecodium LogService callback onto LoggingService by turning some log entries into
 * recorded exceptions whose class names the module that sent them.
 */
package com.hr.logging

import com.valritix.android.gluecodium.log.LogLevel
import com.valritix.android.gluecodium.log.LogModule
import com.valritix.android.gluecodium.log.LogService

class SharedLoggingService(private val loggingService: LoggingService) : LogService {

    override fun log(
        module: LogModule,
        level: LogLevel,
        message: String
    ) {
        // Only levels ordered before INFO are reported, and INFO or anything after it is dropped.
        // The when has no else branch, so any new LogModule value needs its own branch here.
        if (level < LogLevel.INFO) {
            loggingService.logException(
                when (module) {
                    LogModule.DEEPLINK -> DeepLinkException(message = message)
                    LogModule.EVENT -> EventException(message = message)
                }
            )
        }
    }

    companion object
}
