/*
 * Buffers log text per file name in pending and appends it to app-private files in flush, which
 * DebouncedFlush drives on the executor scope every flushDelay. lastFlush is the token
 * DebouncedFlush checks. flush resets it to null, so a scheduled chain stops once flush is called
 * from anywhere other than DebouncedFlush, which stamps a fresh time after flushing.
 */
package io.privonor.foundation

import android.content.Context
import io.privonor.executor.JoExecutorScope
import io.privonor.logger.LogConfig
import io.privonor.utils.Time
import io.privonor.utils.seconds
import java.util.concurrent.atomic.AtomicBoolean

/** Buffers log payloads and appends them to app files in batches. */
internal class LogFileWriter(
    private val appContext: Context,
    private val logEncryptor: LogEncryptor,
    internal val executorScope: JoExecutorScope,
    private val logConfig: LogConfig?
) {
    internal var lastFlush: Time? = null
    internal val pending = HashMap<String, String>()
    internal val closed = AtomicBoolean(false)

    internal fun flush() {
        lastFlush = null
        synchronized(this) {
            if (!closed.get()) {
                pending.forEach { (name, plain) ->
                    try {
                        appContext.openFileOutput(name, Context.MODE_APPEND).use {
                            it.write(plain.toByteArray(Charsets.UTF_8))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Entries are cleared even when their write failed, so that text is dropped.
                pending.clear()
            }
        }
    }

    companion object {
        internal val flushDelay = seconds(5)
    }
}
