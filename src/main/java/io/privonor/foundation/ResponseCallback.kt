/*
 * Ignores the response content and just runs the log file merger.
 */
package io.privonor.foundation

import io.privonor.johttp.Response

internal class ResponseCallback(
    private val callback: LogFileMerger
) : (Response) -> Unit {
    override fun invoke(response: Response) {
        callback.invoke()
    }
}
