/*
 * Exposes two ints in public static fields for callers to read; the private constructor prevents
 * instances.
 */
package io.bidmachine.rendering;

public final class ResourceIdsSecond {

    public static int firstDrawableId = 2131230936;

    public static int secondDrawableId = 2131230939;

    private ResourceIdsSecond() {
    }
}
