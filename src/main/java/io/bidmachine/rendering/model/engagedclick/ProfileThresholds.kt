/*
 * Holds a window size and two thresholds; any requested value that is not strictly positive is
 * replaced by a built-in default.
 */
package io.bidmachine.rendering.model.engagedclick

class ProfileThresholds(
    requestedWindowSize: Int,
    requestedDiffThreshold: Double,
    requestedAmbientThreshold: Double
) {

    /**
     * Requested (0, -1.0, 2.0) gives 128, 0.12 and 2.0. A NaN threshold also fails the > 0.0 test
     * and takes the default.
     */
    val windowSize = if (requestedWindowSize > 0) {
        requestedWindowSize
    } else {
        DEFAULT_WINDOW_SIZE
    }

    val diffThreshold = if (requestedDiffThreshold > 0.0) {
        requestedDiffThreshold
    } else {
        DEFAULT_DIFF_THRESHOLD
    }

    val ambientThreshold = if (requestedAmbientThreshold > 0.0) {
        requestedAmbientThreshold
    } else {
        DEFAULT_AMBIENT_THRESHOLD
    }

    companion object {

        private const val DEFAULT_WINDOW_SIZE = 128
        private const val DEFAULT_DIFF_THRESHOLD = 0.12
        private const val DEFAULT_AMBIENT_THRESHOLD = 1.3

    }

}
