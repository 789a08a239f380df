/*
 * Static facade for Kotlin range helpers: every method passes its arguments unchanged to the
 * same-named method in RangesKt___RangesKt and returns its result. The overloads exist per
 * primitive type (int, long, float) so callers avoid boxing, and the compile-time argument types
 * pick which one runs.
 */
package kotlin.ranges;

public final class RangesKt extends RangesKt___RangesKt {
    /**
     * In Kotlin's standard library coerceAtLeast returns the receiver, or the minimum if the
     * receiver is smaller, e.g. coerceAtLeast(3, 5) gives 5.
     */
    public static float coerceAtLeast(float receiver, float minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(receiver, minimumValue);
    }

    public static int coerceAtLeast(int receiver, int minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(receiver, minimumValue);
    }

    public static long coerceAtLeast(long receiver, long minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(receiver, minimumValue);
    }

    /**
     * The mirror of coerceAtLeast, e.g. coerceAtMost(9, 5) gives 5.
     */
    public static float coerceAtMost(float receiver, float maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(receiver, maximumValue);
    }

    public static int coerceAtMost(int receiver, int maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(receiver, maximumValue);
    }

    public static long coerceAtMost(long receiver, long maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(receiver, maximumValue);
    }

    /**
     * Clamps into [minimum, maximum], e.g. coerceIn(15, 0, 10) gives 10; in the standard library a
     * minimum above the maximum throws IllegalArgumentException.
     */
    public static float coerceIn(float receiver, float minimumValue, float maximumValue) {
        return RangesKt___RangesKt.coerceIn(receiver, minimumValue, maximumValue);
    }

    public static int coerceIn(int receiver, int minimumValue, int maximumValue) {
        return RangesKt___RangesKt.coerceIn(receiver, minimumValue, maximumValue);
    }

    /**
     * Takes the bounds from a ClosedRange object instead of two numbers.
     */
    public static int coerceIn(int receiver, ClosedRange range) {
        return RangesKt___RangesKt.coerceIn(receiver, range);
    }

    public static long coerceIn(long receiver, long minimumValue, long maximumValue) {
        return RangesKt___RangesKt.coerceIn(receiver, minimumValue, maximumValue);
    }

    /**
     * downTo, step and until build progressions for loops; until excludes its end, e.g. until(0,
     * 3) covers 0, 1, 2.
     */
    public static IntProgression downTo(int receiver, int to) {
        return RangesKt___RangesKt.downTo(receiver, to);
    }

    public static IntProgression step(IntProgression receiver, int step) {
        return RangesKt___RangesKt.step(receiver, step);
    }

    public static IntRange until(int receiver, int to) {
        return RangesKt___RangesKt.until(receiver, to);
    }
}
