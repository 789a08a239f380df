/*
 * Wraps a SkyPassProgress as an event object with one public field.
 */
package com.valritix.android.gluecodium.skypass;

public final class SkyPassProgressEvent {
    public SkyPassProgress progress;

    public SkyPassProgressEvent(SkyPassProgress progress) {
        this.progress = progress;
    }
}
