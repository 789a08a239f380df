/*
 * Exposes an int in a public static field for callers to read; the private constructor prevents
 * instances.
 */
package io.bidmachine.rendering;

public final class ResourceIdsFifth {

    public static int themeId = 2132017451;

    private ResourceIdsFifth() {
    }
}
