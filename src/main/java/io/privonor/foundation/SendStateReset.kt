/*
 * Ends a send by reopening the file store under its lock and clearing the sending flag. If a retry
 * was requested meanwhile, it runs one forced flush.
 */
package io.privonor.foundation

internal class SendStateReset(
    private val manager: LogUploader
) : () -> Unit {
    override fun invoke() {
        synchronized(manager.fileStore) {
            manager.fileStore.closed.set(false)
        }
        manager.isSending.set(false)
        // Run the flush that was requested while sending
        if (manager.retryRequested.getAndSet(false)) {
            manager.lastFlush = null
            manager.flush(true)
        }
        return
    }
}
