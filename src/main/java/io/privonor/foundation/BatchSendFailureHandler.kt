package io.privonor.foundation

/**
 * Logs a failed attempt to batch logs and resets the sending state.
 */
internal class BatchSendFailureHandler(
    private val manager: LogUploader,
    private val onDone: SendStateReset
) : (HttpFailure) -> Unit {
    /**
     * onDone runs whether or not a logger is configured, so the sending state is always reset.
     */
    override fun invoke(failure: HttpFailure) {
        val conf = manager.logConfig
        if (conf != null && conf.logger != null) {
            conf.logger.warn("Failed to batch logs for sending.")
                .withTag(conf.logTag)
                .withError(failure)
                .log()
        }
        onDone()
        return
    }
}
