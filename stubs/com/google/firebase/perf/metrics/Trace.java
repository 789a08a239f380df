// Stand-in for Firebase Performance's Trace: records its start and stop times in memory.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import java.util.List;

public class Trace {
    public final String name;
    private final List<Trace> stopped;
    private long startMs = -1;
    /** How long the trace ran, once stopped; -1 before. */
    public long durationMs = -1;

    public Trace(String name, List<Trace> stopped) {
        this.name = name;
        this.stopped = stopped;
    }

    public void start() {
        if (startMs < 0) startMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMs < 0 || durationMs >= 0) return;
        durationMs = SystemClock.elapsedRealtime() - startMs;
        stopped.add(this);
    }
}
