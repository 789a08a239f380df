// Stand-in for the Amplitude analytics SDK (an analytics service): one shared client that accepts
// each call and keeps it in memory; nothing is sent anywhere.
package com.amplitude.api;

public final class Amplitude {
    private static final AmplitudeClient INSTANCE = new AmplitudeClient();

    private Amplitude() {}

    public static AmplitudeClient getInstance() {
        return INSTANCE;
    }
}
