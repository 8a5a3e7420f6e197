// Stand-in for Firebase App Indexing (not served): keeps the actions in progress in memory and sends nothing.
package com.google.firebase.appindexing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseUserActions {
    private static final FirebaseUserActions instance = new FirebaseUserActions();

    public final List<Action> started = new ArrayList<>();

    public static FirebaseUserActions getInstance(Context context) {
        return instance;
    }

    public synchronized void start(Action action) {
        started.add(action);
    }

    public synchronized void end(Action action) {
        started.remove(action);
    }
}
