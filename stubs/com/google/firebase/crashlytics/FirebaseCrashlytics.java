// Stand-in for Firebase Crashlytics (crash reporting service): a plain replacement that keeps each
// logged message and recorded exception in memory; nothing is sent anywhere.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    public final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());
    public volatile String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        logs.add(message);
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) exceptions.add(throwable);
    }
}
