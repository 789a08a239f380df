package com.valritix.android.gluecodium.shared;

/**
 * Callback that takes no parameters.
 */
@FunctionalInterface
public interface EmptyCallback {
    /**
     * Used where completion is the only signal and no data is returned.
     */
    void apply();
}
