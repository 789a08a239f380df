/*
 * Exposes two ints in public static fields for callers to read; the private constructor prevents
 * instances.
 */
package io.bidmachine.rendering;

public final class ResourceIdsFirst {

    public static int firstLayoutId = 2131099713;

    public static int secondLayoutId = 2131099715;

    private ResourceIdsFirst() {
    }
}
