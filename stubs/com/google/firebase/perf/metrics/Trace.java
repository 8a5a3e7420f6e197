// Stand-in for Firebase Performance Monitoring (not served): times a trace and keeps its attributes in memory.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    public final String name;
    public final Map<String, String> attributes = new HashMap<>();
    public long startTime;
    public long durationMillis;

    private Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        durationMillis = SystemClock.elapsedRealtime() - startTime;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
