package io.bidmachine.rendering.internal.meanbackground;

import kotlin.ranges.RangesKt;

/**
 * Picks a frame size from view dimensions for mean background color sampling.
 */
public interface ColorCalculator {

    int calculate(int width, int height, int maxSize);

    /**
     * Scaling factor comes from the sample size set at construction.
     */
    final class ScaledColorCalculator implements ColorCalculator {

        private final int sampleSize;

        public ScaledColorCalculator(int sampleSize) {
            this.sampleSize = sampleSize;
        }

        public int getSampleSize() {
            return sampleSize;
        }

        /**
         * Example: width 200, height 100, sampleSize 400, maxSize 50 gives 50 × 0.25 = 12.5,
         * truncated to 12. A sampleSize of 0 makes the float quotient infinite, which casts to
         * Integer.MAX_VALUE and is clamped down to maxSize.
         */
        @Override
        public int calculate(int width, int height, int maxSize) {
            // Scales maxSize by the smaller side relative to the sample size, kept between 1 and max(1, maxSize)
            int frameSize = (int) (maxSize * ((float) Math.min(width, height) / getSampleSize()));
            // A zero or negative maxSize yields the range 1 to 1, so the result is always at least
            // 1.
            return RangesKt.coerceIn(frameSize, 1, Math.max(1, maxSize));
        }
    }
}
