package com.valritix.android.gluecodium.shared;

/**
 * Callback that takes a boolean parameter.
 */
@FunctionalInterface
public interface BooleanCallback {
    /**
     * Called once per event with the boolean result; implementations must not assume a particular
     * thread.
     */
    void apply(boolean param1);
}
