// Stand-in for Firebase Performance (performance monitoring service): traces are timed and kept in
// memory; nothing is sent anywhere.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    /** Traces that have been stopped, in the order they stopped. */
    public final List<Trace> stoppedTraces = Collections.synchronizedList(new ArrayList<>());

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name, stoppedTraces);
    }
}
