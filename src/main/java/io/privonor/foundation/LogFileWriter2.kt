/*
 * Holds a Joshi instance and a log file writer, takes an executor scope and a log file store, and
 * shares a US-locale timestamp format.
 */
package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import io.privonor.joshi.Joshi
import java.text.SimpleDateFormat
import java.util.Locale

internal class LogFileWriter2(
    val joshi: Joshi,
    executorScope: JoExecutorScope,
    fileRotator: LogFileStore,
    private val logFileStore: LogFileWriter,
) {
    companion object {
        private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
    }
}
