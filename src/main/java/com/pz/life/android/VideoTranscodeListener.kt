/*
 * Adapts the transcoder's listener callbacks to the shared ResultCallback codes, logging the
 * failure message before reporting it.
 */
package com.pz.life.android

import com.otaliastudios.transcoder.TranscoderListener

// Reports 0 on success, -1 on failure and -2 on cancellation.
internal class VideoTranscodeListener(
    private val callback: ResultCallback
) : TranscoderListener {

    /**
     * Progress is ignored, so callback hears only the final outcome.
     */
    override fun onTranscodeProgress(progress: Double) {}

    override fun onTranscodeCompleted(successCode: Int) {
        callback.onResult(0)
    }

    override fun onTranscodeCanceled() {
        callback.onResult(-2)
    }

    override fun onTranscodeFailed(exception: Throwable) {
        logError { "Video transcode failed: ${exception.message}" }
        callback.onResult(-1)
    }
}
