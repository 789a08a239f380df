/*
 * Names the two voice API variants, with fixed integers 0 and 1.
 */
package com.valritix.android.gluecodium.voice;

public enum VoiceApiVariant {
    LEGACY_USER_ID(0),
    USER_ACCOUNT(1);

    public final int value;

    VoiceApiVariant(int value) {
        this.value = value;
    }
}
