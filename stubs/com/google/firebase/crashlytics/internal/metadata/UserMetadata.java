// Stand-in for Firebase Crashlytics (not served): the user metadata, with the user id and the worker that stores it.
package com.google.firebase.crashlytics.internal.metadata;

import com.google.firebase.crashlytics.internal.common.CrashlyticsBackgroundWorker;

import java.util.concurrent.atomic.AtomicMarkableReference;

public class UserMetadata {
    public final CrashlyticsBackgroundWorker backgroundWorker = new CrashlyticsBackgroundWorker();
    public final AtomicMarkableReference<String> userId = new AtomicMarkableReference<>(null, false);
    public String storedUserId;
}
