/*
 * Exposes one int in a public static field for callers to read; the private constructor prevents
 * instances.
 */
package io.bidmachine.rendering;

public final class ResourceIdsFourth {

    public static int styleId = 2131558450;

    private ResourceIdsFourth() {
    }
}
