// Stand-in for Firebase Remote Config (not served): the fetch handler, which runs on the given executor.
package com.google.firebase.remoteconfig.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class c_2 {
    public static final long i = TimeUnit.HOURS.toSeconds(12);

    public final Executor c;

    public c_2(Executor executor) {
        this.c = executor;
    }

    public static class a_2 {
    }
}
